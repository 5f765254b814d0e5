/*
 * Sends login and logout requests through the base class and exposes uid, nickname, username and
 * token read from the service's reply.
 */
package com.brarofen.wandoujiapaymentplugin.api;

import com.brarofen.wandoujiapaymentplugin.WandoujiaPayment;

public class WandouUser extends WandoujiaPaymentApiBase {

    public static abstract class WandouUserLoginCallback implements WandoujiaCallback {

        @Override
        public final void done(WandouObject object, WandouException e) {
            // A null result with no exception calls neither handler.
            if (e == null) {
                if (object != null) {
                    WandouUser user = new WandouUser();
                    user.mObject = object;
                    // isRegister is always passed as 0 here.
                    onSuccess(user, 0);
                }
            } else {
                // The error payload needs a numeric code; a missing code gives an empty string,
                // and parseInt then throws NumberFormatException.
                onFailure(Integer.parseInt(e.get("code")), e.get("info"));
            }
        }

        public abstract void onSuccess(WandouUser user, int isRegister);

        public abstract void onFailure(int code, String info);

    }

    /**
     * Adds nothing, so logout results reach the same success and failure handlers as login
     * results.
     */
    public static abstract class WandouUserLogoutCallback extends WandouUserLoginCallback {
    }

    public void login(WandouUserLoginCallback loginCallback) {
        this.setAction("login");
        this.submit(loginCallback);
    }

    /**
     * Sends logout with no callback, so no handler is registered for the reply.
     */
    public void logoutInBackground() {
        this.logout(null);
    }

    public void logout(WandouUserLogoutCallback logoutCallback) {
        this.setAction("logout");
        // appId goes into the request itself here; login sends none, and only the registered
        // callback's getAppId supplies one.
        this.put("appId", WandoujiaPayment.getInstance().getAppKeyId());
        this.submit(logoutCallback);
    }

    public String getUid() {
        return this.get("uid");
    }

    public String getNickname() {
        return this.get("nick");
    }

    public String getUserName() {
        return this.get("username");
    }

    public String getToken() {
        return this.get("token");
    }

    private String getStatus() {
        return this.get("status");
    }

    public String toJsonString() {
        return this.mObject.toJsonString();
    }
}
