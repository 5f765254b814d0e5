package mobi.quadelia.account;

import android.content.Context;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckResponseHandler implements TextCallback {
    final AccountManager owner;

    VersionCheckResponseHandler(AccountManager accountmanager) {
        this.owner = accountmanager;
    }


    /**
     * Listeners always get called; on a null body or a parse error the fields not yet read stay
     * null.
     */
    public final void textLoaded(String s) {
        String s1 = null;
        String s2 = null;
        String s3 = null;
        String s4 = null;
        DeviceUtils.log("e", "AccountManager", "versionCheck resp: " + s);
        if (s != null)
            try {
                JSONObject jsonObject = (new JSONObject(s)).getJSONObject("data");
                owner.mac = DeviceUtils.getStringFromJson(jsonObject, "mac");
                // A non-empty mac is saved to preferences before the other fields are read, so it
                // persists even if a later field is missing.
                if(owner.mac != null && owner.mac.length() != 0)
                    owner.context.getSharedPreferences("egame_preference", Context.MODE_PRIVATE).edit().putString("mac", owner.mac).commit();
                s1 = jsonObject.getString("version");
                s2 = jsonObject.getString("build");
                s3 = jsonObject.getString("url");
                s4 = jsonObject.getString("updesc");
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        // The listeners come from the account-bind list and are cast to VersionCheckCallback, so
        // each entry there must implement it.
        for (int i = 0; i < owner.accountBindListeners.size(); i++) {
            if (owner.accountBindListeners.get(i) != null)
                owner.accountBindListeners.get(i).versionChecked(s1, s2, s3, s4);
        }
    }

}
