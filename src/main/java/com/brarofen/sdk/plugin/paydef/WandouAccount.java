package com.brarofen.sdk.plugin.paydef;

import android.content.Context;

/**
 * The Wandoujia account: login, logout, game roles and the signed-in user.
 */
public interface WandouAccount {
    void doLogin(Context context, LoginCallBack callback);

    void doLogin(Context context, boolean manager, LoginCallBack callback);

    /**
     * Logout results arrive through the same LoginCallBack as a login.
     */
    void doLogout(Context context, LoginCallBack callback);

    void createRole(Context context, User user, String gameZone, String roleName);

    User getUser();
}
