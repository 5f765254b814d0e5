/*
 * Keeps one process-wide connection to the remote payment service. init checks its arguments,
 * stores them in the singleton and asks the package verifier about the installed version, and it
 * binds the service only when that check succeeds. When the binding connects, the stored app id,
 * secret key, package name and login flag go out as a platform-init request, and then any request
 * queued by reConnect runs once and is cleared. API objects read the binder through getService,
 * which is null until the first connection and again after a disconnect.
 */
package com.brarofen.wandoujiapaymentplugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.brarofen.payment.IWandoujiaPaymentService;
import com.brarofen.wandoujiapaymentplugin.utils.LogInfo;
import com.brarofen.wandoujiapaymentplugin.utils.PackageUpdateManager;

import org.json.JSONException;
import org.json.JSONObject;

public class WandoujiaPayment {
    /**
     * The intent action used to find the remote service; it has to match the action the service
     * declares for binding to resolve.
     */
    private static final String WANDOUJIA_PAYMENT_REMOTE_SERVICE_ACTION =
            "com.brarofen.payment.IWandoujiaPaymentService";
    private static final String RESOUCE_NAME_P3_NORMAL = "p3";
    private static final String RESOUCE_NAME_P3_FOR_LOCAL_GAMES = "p4local";
    private static final String TAG = "wandoujiaPayment";
    private static Object lock = new Object();
    private static WandoujiaPayment sInstance = null;

    private Context mContext;
    private IWandoujiaPaymentService mWandoujiaPaymentService;
    private String mAppKeyId;
    private String mSecretKey;
    private boolean mMandatoryLogin;

    /**
     * Chosen from the login flag in initInternal; before init runs it stays at the normal name.
     */
    private String mResourceName = RESOUCE_NAME_P3_NORMAL;

    /**
     * A single request to replay after the next connection; the finally block clears it whether
     * the init submit succeeds or throws.
     */
    private Runnable mPendingRequest;

    private ServiceConnection mConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mWandoujiaPaymentService = IWandoujiaPaymentService.Stub.asInterface(service);
            Log.i(TAG, "WandoujiaPaymentService connected.");

            // The init message always goes out before the pending request, so a replayed request
            // reaches the service after this connection's credentials.
            JSONObject initParams = new JSONObject();
            try {
                initParams.put("action", "wandoujia_platform_init");
                initParams.put("appId", mAppKeyId);
                initParams.put("secretKey", mSecretKey);
                initParams.put("package_name", mContext.getApplicationInfo().packageName);
                initParams.put("need_login", mMandatoryLogin);
                mWandoujiaPaymentService.submit(initParams.toString());

                // A RemoteException or JSONException from the init submit skips this replay, and
                // the finally block still drops the request.
                if (mPendingRequest != null) {
                    mPendingRequest.run();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                mPendingRequest = null;
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            // Cleared so that later submits see null and call reConnect instead of using the old
            // binder.
            mWandoujiaPaymentService = null;
            Log.w(TAG, "WandoujiaPaymentService disconnected.");
        }
    };

    private WandoujiaPayment() {
    }

    public static void init(Context context, String appKeyId, String secretKey,
            boolean mandatoryLogin) {
        // Any missing argument returns before the singleton is touched, so no service is bound;
        // the log shows only whether the secret is set, never its value.
        if (context == null || TextUtils.isEmpty(appKeyId) || TextUtils.isEmpty(secretKey)) {
            Log.e(TAG, "init error: params missed.");
            Log.e(TAG, "context is:" + context + "; appKeyId: " + appKeyId + ": secretKey: "
                    + (TextUtils.isEmpty(secretKey) ? "empty" : "set"));
            return;
        }

        // Init Log info.
        LogInfo.init(context, appKeyId);
        LogInfo.send("plugin.init");

        WandoujiaPayment.getInstance().initInternal(context, appKeyId, secretKey, mandatoryLogin);
    }

    /**
     * Defaults to mandatory login, which selects the normal download resource name.
     */
    public static void init(Context context, String appKeyId, String secretKey) {
        init(context, appKeyId, secretKey, true);
    }

    public static String getDownloadResourceName() {
        return getInstance().mResourceName;
    }

    private void initInternal(Context context, String appKeyId, String secretKey,
            boolean mandatoryLogin) {
        // Holds the application context rather than the caller's, because the singleton and its
        // service binding last for the whole process.
        mContext = context.getApplicationContext();
        mAppKeyId = appKeyId;
        mSecretKey = secretKey;
        mMandatoryLogin = mandatoryLogin;
        // Example: mandatoryLogin false selects RESOUCE_NAME_P3_FOR_LOCAL_GAMES, and verifyVersion
        // below receives that same name.
        mResourceName = mandatoryLogin ? RESOUCE_NAME_P3_NORMAL : RESOUCE_NAME_P3_FOR_LOCAL_GAMES;

        // Verify
        PackageUpdateManager.getInstance(context).verifyVersion(new PackageUpdateManager.PackageUpdateListener() {

            @Override
            public void onSuccess() {
                bindRemoteService();
            }

            @Override
            public void onFailure() {
                // On failure the service is never bound, so later submits find a null service and
                // call reConnect, which binds without verifying again.
                Log.i(TAG, "Wandoujia has not been update to the right version!");
            }
        }, mResourceName);
    }

    /**
     * Bind remote wandoujia payment service.
     */
    private void bindRemoteService() {
        // the service lives in the Wandoujia app that verifyVersion checked; naming its package makes
        // the intent explicit, which binding requires from Android 5 (target SDK 21) on
        mContext.bindService(new Intent(WANDOUJIA_PAYMENT_REMOTE_SERVICE_ACTION)
                .setPackage(PackageUpdateManager.WANDOUJIA_PACKAGE_NAME), mConnection,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Re-bind remote wandoujia payment service; the pending request runs once connected.
     */
    public void reConnect(Runnable pendingRequest) {
        // Only one pending request is kept, so a second call before the connection replaces the
        // first.
        mPendingRequest = pendingRequest;
        bindRemoteService();
    }

    public void unbindRemoteService() {
        Log.w(TAG, "unbindRemoteService");
        // Needs init to have set mContext and a bind to have happened, because Android throws
        // IllegalArgumentException when unbinding a connection it does not know.
        mContext.unbindService(mConnection);
    }

    /**
     * Creates the instance lazily and checks again inside the lock, so two threads racing here
     * still create only one instance.
     */
    public static WandoujiaPayment getInstance() {
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new WandoujiaPayment();
                }
            }
        }

        return sInstance;
    }

    public String getAppKeyId() {
        return mAppKeyId;
    }

    /**
     * Null before onServiceConnected and after a disconnect; submit treats null as a signal to
     * rebind.
     */
    public static IWandoujiaPaymentService getService() {
        return getInstance().mWandoujiaPaymentService;
    }
}
