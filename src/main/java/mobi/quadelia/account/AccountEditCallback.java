/*
 * Handles the server reply to an account edit. It reads "result" from the JSON reply, and also
 * "msg" when the result is not 1. On any outcome other than result 1, it restores the sex, photo,
 * nickName and photoUrl fields of the shared AccountManager from saved preferences. It then
 * reports success, with the server or network message, to every login listener through onSecond.
 */
package mobi.quadelia.account;

import android.content.Context;
import android.content.SharedPreferences;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountEditCallback implements TextCallback {
	final AccountManager accountManager;
	
	AccountEditCallback(AccountManager accountManager) {
		this.accountManager = accountManager;
	}

	@Override
	public final void textLoaded(String resp) {
		// The result stays 0 when the reply is missing or cannot be parsed, so both cases are
		// reported as a failure.
		int result = 0;
		String msg = "";

		DeviceUtils.log("e", "AccountManager", "accountEdit resp: " + resp);
		
		if (resp != null) {
			try {
				JSONObject json = new JSONObject(resp);
				result = json.getInt("result");
				if (result != 1) {
					msg = json.getString("msg");
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			msg = this.accountManager.context.getResources().getString(DeviceUtils.getResourceId(accountManager.context, "j7_network_error", "string"));
		}
		
		if (result != 1) {
			// Overwrites the manager's profile fields with the values last stored in preferences,
			// using 0 or an empty string where nothing was saved.
			SharedPreferences sp = this.accountManager.context.getSharedPreferences(AppConfig.PREFERENCE_NAME, Context.MODE_PRIVATE);
			this.accountManager.sex = sp.getInt("sex", 0);
			this.accountManager.photo = sp.getInt("photo", 0);
			this.accountManager.nickName = sp.getString("nickName", "");
			this.accountManager.photoUrl = sp.getString("photoUrl", "");
		}
		
		// Null entries in the listener list are skipped.
		for (int i = 0; i < this.accountManager.loginListeners.size(); ++i) {
			if (this.accountManager.loginListeners.get(i) != null) {
				this.accountManager.loginListeners.get(i).onSecond(result == 1, msg);
			}
		}
	}
}
