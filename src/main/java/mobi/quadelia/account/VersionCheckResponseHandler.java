/*
 * Handles the version check response. It stores a non-empty mac from data on the AccountManager
 * and in private preferences, then reads the version details. Those details go to every non-null
 * listener in accountBindListeners.
 */
package mobi.quadelia.account;

import android.content.Context;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckResponseHandler implements TextCallback {
    final AccountManager owner;

    VersionCheckResponseHandler(AccountManager owner) {
        this.owner = owner;
    }


    public final void textLoaded(String response) {
        String version = null;
        String build = null;
        String url = null;
        String updesc = null;
        DeviceUtils.log("e", "AccountManager", "versionCheck resp: " + response);
        if (response != null)
            try {
                // Fields are read in order, so a JSONException keeps the mac already stored and
                // any details read before it, leaving the rest null. A null response gives
                // listeners four nulls.
                JSONObject data = (new JSONObject(response)).getJSONObject("data");
                owner.mac = DeviceUtils.getStringFromJson(data, "mac");
                if(owner.mac != null && owner.mac.length() != 0)
                    owner.context.getSharedPreferences("egame_preference", Context.MODE_PRIVATE).edit().putString("mac", owner.mac).commit();
                version = data.getString("version");
                build = data.getString("build");
                url = data.getString("url");
                updesc = data.getString("updesc");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        for (int i = 0; i < owner.accountBindListeners.size(); i++) {
            if (owner.accountBindListeners.get(i) != null)
                owner.accountBindListeners.get(i).versionChecked(version, build, url, updesc);
        }
    }

}
