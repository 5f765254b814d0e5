/*
 * Handles the server reply to account registration. On result 1 it copies userId and userName from
 * the "data" object into the shared AccountManager and stores the name in the "egame_preference"
 * file. It then passes the outcome and a message to every login listener through onFourth.
 */
package mobi.quadelia.account;

import android.content.Context;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountRegisterCallback implements TextCallback {
	final AccountManager	accountManager;
	
	AccountRegisterCallback(AccountManager accountManager){
		this.accountManager = accountManager ;
	}

	@Override
	public final void textLoaded(String resp) {
		int result = 0;
		String msg = "";
		
		DeviceUtils.log("e", "AccountManager", "accountRegister resp: " + resp);
		
		if (resp != null) {
			try {
				JSONObject json = new JSONObject(resp);
				result = json.getInt("result");
				if (result == 1) {
					JSONObject data = json.getJSONObject("data");
					
					this.accountManager.userId = DeviceUtils.getIntFromJson(data, "userId");
					this.accountManager.userName = DeviceUtils.getStringFromJson(data, "userName");
					// commit() writes synchronously, so the name is stored before any listener is
					// called.
					this.accountManager.context.getSharedPreferences("egame_preference", Context.MODE_PRIVATE).edit().putString("userName",  this.accountManager.userName).commit();
				} else if (result == 0) {
					msg = json.getString("msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			msg = this.accountManager.context.getResources().getString(DeviceUtils.getResourceId(accountManager.context, "j7_network_error", "string"));
		}

		for (int i = 0; i < this.accountManager.loginListeners.size(); ++i) {
			if (this.accountManager.loginListeners.get(i) != null) {
				this.accountManager.loginListeners.get(i).onFourth(result == 1, msg);
			}
		}
	}
}
