/*
 * Base for every request type: subclasses put string fields and an action into one JSON parameter
 * object, and submit sends that object to the bound service, registering a callback binder first
 * when a handler is given. If no service is bound yet, submit asks the singleton to rebind and
 * replays itself once the connection is up. The binder unregisters itself on the first reply and
 * passes the parsed result and optional error to the handler, which reads fields through get.
 */
package com.brarofen.wandoujiapaymentplugin.api;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.brarofen.payment.IWandoujiaCallback;
import com.brarofen.payment.IWandoujiaPaymentService;
import com.brarofen.wandoujiapaymentplugin.WandoujiaPayment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interface to invoke\callback wandoujia payment api.
 */
public class WandoujiaPaymentApiBase {
    private static String TAG = WandoujiaPaymentApiBase.class.getSimpleName();

    /**
     * The reply from the service; getters read it, and it stays null until a callback or setObject
     * supplies one.
     */
    protected WandouObject mObject;
    /**
     * Outgoing request fields; each put overwrites any earlier value for the same key.
     */
    private JSONObject mJsonParams = new JSONObject();

    public void setObject(WandouObject object) {
        this.mObject = object;
    }

    public String get(String key) {
        return mObject == null ? null : mObject.get(key);
    }

    protected void setAction(String action) {
        this.put("action", action);
    }

    /**
     * A null value removes the key from the request rather than storing null.
     */
    public void put(String key, String value) {
        try {
            mJsonParams.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void submit(final WandoujiaCallback callback) {
        IWandoujiaPaymentService service = WandoujiaPayment.getService();
        if (service == null) {
            Log.e(TAG, "service has not been initialized.");
            // The replay captures this object and its callback, so the same parameters are sent
            // after the rebind; reConnect keeps only the latest such runnable.
            WandoujiaPayment.getInstance().reConnect(new Runnable() {

                @Override
                public void run() {
                    submit(callback);
                }
            });

            Log.i(TAG, "Rebind service again.");
            return;
        }

        // Registering first means the service already holds the callback when the request is
        // submitted.
        if (callback != null) {
            try {
                // A registration failure is only logged, and the request is still sent below.
                service.registerCallback(this.getRemoteCallback(callback));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        try {
            service.submit(mJsonParams.toString());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * An inner class, so it reads the enclosing request's mJsonParams when the service asks for
     * the app id or the action.
     */
    protected class WandoujiaCallbackBase extends IWandoujiaCallback.Stub {

        private WandoujiaCallback mCallback;

        protected WandoujiaCallbackBase(WandoujiaCallback callback) {
            this.mCallback = callback;
        }

        @Override
        public void done(String wandoujiaObject, String wandoujiaException)
                throws RemoteException {
            WandouException exception = null;
            if (!TextUtils.isEmpty(wandoujiaException)) {
                exception = new WandouException(wandoujiaException);
            }

            // Unregistering on the first reply means each binder delivers one result; every submit
            // with a handler registers a new binder.
            WandoujiaPayment.getService().unregisterCallback(this);

            // An empty or null result still yields a WandouObject, and its get then returns null
            // for every key.
            mCallback.done(new WandouObject(wandoujiaObject), exception);
        }

        @Override
        public String getAppId() throws RemoteException {
            // A missing appId falls back to the key set by init and is cached into the request, so
            // later calls return it directly.
            String appId = mJsonParams.optString("appId");
            if (TextUtils.isEmpty(appId)) {
                appId = WandoujiaPayment.getInstance().getAppKeyId();
                try {
                    mJsonParams.put("appId", appId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return appId;
        }

        @Override
        public String getActionType() throws RemoteException {
            String actionType = null;
            try {
                // getString throws when no action is set, so a request that never called setAction
                // reports null here.
                actionType = mJsonParams.getString("action");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return actionType;
        }

    }

    /**
     * Creates a new binder for each submit; subclasses can override this to return a different
     * WandoujiaCallbackBase.
     */
    protected WandoujiaCallbackBase getRemoteCallback(final WandoujiaCallback callback) {
        return new WandoujiaCallbackBase(callback);
    }
}
