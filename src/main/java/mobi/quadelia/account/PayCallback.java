/*
 * Handles the server reply to a payment request. On result 1 it reads the new balance from "data";
 * otherwise it reads the server message. It passes success, balance and message to every listener
 * in alListeners through payResult.
 */
package mobi.quadelia.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class PayCallback implements TextCallback {
	final AccountManager	accountManager;
	
	PayCallback(final AccountManager accountManager){
		this.accountManager = accountManager ;
	}
	@Override
	public final void textLoaded(String resp) {
		int result = 0;
		String msg = "";
		
		DeviceUtils.log("e", "AccountManager", "accountPay resp: " + resp);
		
		// The balance stays 0 on a failed, missing or unparseable reply.
		int balance = 0;
		if (resp != null) {
			try {
				JSONObject json = new JSONObject(resp);
				result = json.getInt("result");
				if (result == 1) {
					JSONObject data = json.getJSONObject("data");
					balance = data.getInt("balance");
					
				} else {
					msg = json.getString("msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Only a missing reply sets errorCode; a rejected or malformed reply leaves the error
			// code unchanged.
			this.accountManager.errorCode = AppConfig.ERROR_SERVER_DATA_EXCEPTION;
			msg = this.accountManager.context.getResources().getString(DeviceUtils.getResourceId(accountManager.context, "j7_network_error", "string"));
		}

		for (int i = 0; i < this.accountManager.alListeners.size(); ++i) {
			if (this.accountManager.alListeners.get(i) != null) {
				this.accountManager.alListeners.get(i).payResult(result == 1, balance, msg);
			}
		}
	}
}
