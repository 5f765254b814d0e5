/*
 * Stand-in for the Wandoujia app's payment service (app com.brarofen.phoenix2, bound by the
 * Wandoujia payment plug-in through the action com.brarofen.payment.IWandoujiaPaymentService),
 * which is another app and not available here. A test binds it in place of that app.
 * It answers the plug-in's JSON requests through the callback registered for the same action:
 * login answers the account it was given (setAccount; uid 1 "wdjuser" unless set), logout forgets
 * it, create_role is taken silently. A payment answers unpaid (cancelled) unless a test's own call
 * to setPaid(true) sets it to pay.
 */
package com.brarofen.phoenix2;

import android.os.RemoteException;

import com.brarofen.payment.IWandoujiaCallback;
import com.brarofen.payment.IWandoujiaPaymentService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WandoujiaPaymentServiceStandIn extends IWandoujiaPaymentService.Stub {
    private static final long TRADE_SUCCESS = 0x4;
    private static final long TRADE_CANCELED = 0x10;

    private final List<IWandoujiaCallback> callbacks = new ArrayList<IWandoujiaCallback>();
    private String appId;
    private long uid = 1;
    private String username = "wdjuser";
    private boolean loggedIn = false;
    private boolean paid = false;
    private long nextOrderNo = 1;

    public void setAccount(long uid, String username) {
        this.uid = uid;
        this.username = username;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public synchronized void registerCallback(IWandoujiaCallback callback) throws RemoteException {
        callbacks.add(callback);
    }

    @Override
    public synchronized void unregisterCallback(IWandoujiaCallback callback) throws RemoteException {
        for (int i = 0; i < callbacks.size(); i++) {
            if (callbacks.get(i).asBinder() == callback.asBinder()) {
                callbacks.remove(i);
                return;
            }
        }
    }

    @Override
    public void submit(String json) throws RemoteException {
        try {
            JSONObject request = new JSONObject(json);
            String action = request.optString("action");
            if ("wandoujia_platform_init".equals(action)) {
                appId = request.optString("appId");
            } else if ("login".equals(action)) {
                loggedIn = true;
                answer(action, user().toString(), null);
            } else if ("logout".equals(action)) {
                loggedIn = false;
                answer(action, "{}", null);
            } else if ("pay".equals(action)) {
                boolean success = paid && loggedIn;
                JSONObject order = new JSONObject(json);
                order.remove("action");
                order.put("appkey", appId);
                order.put("order_no", String.valueOf(nextOrderNo++));
                order.put("order_status", String.valueOf(success ? TRADE_SUCCESS : TRADE_CANCELED));
                order.put("user", user().toString());
                answer(action, order.toString(), success ? null : error(-1, "取消支付").toString());
            }
        } catch (JSONException e) {
            throw new RemoteException("bad request " + json);
        }
    }

    private JSONObject user() throws JSONException {
        JSONObject user = new JSONObject();
        user.put("uid", String.valueOf(uid));
        user.put("nick", username);
        user.put("username", username);
        user.put("token", "wdj-" + appId + "-" + uid);
        return user;
    }

    private static JSONObject error(int code, String info) throws JSONException {
        JSONObject error = new JSONObject();
        error.put("code", String.valueOf(code));
        error.put("info", info);
        return error;
    }

    /** Answers every callback registered for the action (each unregisters itself when done). */
    private void answer(String action, String object, String exception) throws RemoteException {
        List<IWandoujiaCallback> copy;
        synchronized (this) {
            copy = new ArrayList<IWandoujiaCallback>(callbacks);
        }
        for (IWandoujiaCallback callback : copy) {
            if (action.equals(callback.getActionType())) {
                callback.done(object, exception);
            }
        }
    }
}
