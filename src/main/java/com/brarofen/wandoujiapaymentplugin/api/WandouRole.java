/*
 * Collects user, game zone and role name and sends them as a create_role request tagged with the
 * app id set by init. The request goes out with no callback, so its reply is not handled here.
 */
package com.brarofen.wandoujiapaymentplugin.api;

import com.brarofen.wandoujiapaymentplugin.WandoujiaPayment;

public class WandouRole extends WandoujiaPaymentApiBase {

    public void setUser(String userId) {
        this.put("user", userId);
    }

    public void setGameZone(String gameZone) {
        this.put("gameZone", gameZone);
    }

    public void setRoleName(String roleName) {
        this.put("roleName", roleName);
    }

    public void saveInBackground() {
        this.setAction("create_role");
        this.put("appId", WandoujiaPayment.getInstance().getAppKeyId());
        this.submit(null);
    }
}
