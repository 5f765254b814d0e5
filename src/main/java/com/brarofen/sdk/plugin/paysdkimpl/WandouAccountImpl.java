/*
 * Implements WandouAccount on top of the plugin's WandouUser and WandouRole objects. Login and
 * role creation first check, through PackageUpdateManager, that the installed client is new
 * enough, and give up if not. A successful login replaces the held account. getUser converts that
 * account with WandouPayImpl.transUser, and createRole converts the given User with transApiUser
 * before filling the shared role object and saving it in the background.
 */
package com.brarofen.sdk.plugin.paysdkimpl;

import android.content.Context;
import android.util.Log;

import com.brarofen.sdk.plugin.paydef.LoginCallBack;
import com.brarofen.sdk.plugin.paydef.User;
import com.brarofen.sdk.plugin.paydef.WandouAccount;
import com.brarofen.wandoujiapaymentplugin.api.WandouRole;
import com.brarofen.wandoujiapaymentplugin.api.WandouUser;
import com.brarofen.wandoujiapaymentplugin.utils.PackageUpdateManager;

public class WandouAccountImpl implements WandouAccount {
    private static final String TAG = "WandouAccount";
    /**
     * Holds the most recent logged-in user; it starts as an empty WandouUser and is replaced on
     * each successful login.
     */
    WandouUser account = new WandouUser();
    WandouRole role = new WandouRole();

    @Override
    public void doLogin(Context context, final LoginCallBack callback) {
        if (!PackageUpdateManager.hadBeenUpdate(context)) {
            Log.i(TAG,
                    "Wandoujia phoenix has not been updated to the right version to support new paysdk.");
            callback.onError(-1, "Wandoujia client had not be updated.");
            return;
        }
        account.login(new WandouUser.WandouUserLoginCallback() {

            @Override
            public void onSuccess(WandouUser user, int type) {
                if (callback != null) {
                    // The account is stored only when a callback was supplied, so getUser reflects
                    // this login only in that case.
                    WandouAccountImpl.this.account = user;
                    User user1 = WandouPayImpl.transUser(user);
                    callback.onSuccess(user1, type);
                }

            }

            @Override
            public void onFailure(int errorCode, String errorInfo) {
                if (callback != null) {
                    callback.onError(errorCode, errorInfo);
                }
            }

        });
    }

    @Override
    public void doLogin(Context context, boolean manager,
            final LoginCallBack callback) {
        // The manager flag is ignored; both overloads log in the same way.
        doLogin(context, callback);
    }

    @Override
    public void doLogout(Context context, LoginCallBack callback) {
        // TODO: callback for logout.
        account.logoutInBackground();
    }

    @Override
    public void createRole(Context context, User user, String gameZone,
            String roleName) {
        if (!PackageUpdateManager.hadBeenUpdate(context)) {
            Log.i(TAG,
                    "Wandoujia phoenix has not been updated to the right version to support new paysdk.");
            return;
        }

        com.brarofen.wandoujiapaymentplugin.api.WandouUser user2 = WandouPayImpl
                .transApiUser(user);
        role.setUser(user2.toJsonString());
        role.setGameZone(gameZone);
        role.setRoleName(roleName);
        role.saveInBackground();
    }

    @Override
    public User getUser() {
        // Converts the held account; a uid that cannot be parsed as a long comes back as -1.
        User user = WandouPayImpl.transUser(account);
        return user;
    }

}
