/*
 * Handles the response to setting a pay password. On result 1 it records isPayPwd as 1 in the
 * "egame_preference" preferences, so later reads see the password as set. Every non-null
 * loginListeners entry then gets onThird with the outcome.
 */
package mobi.quadelia.account;

import android.content.Context;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ChargePwdCallback implements TextCallback {

	final AccountManager manager ;
	
	ChargePwdCallback(AccountManager manager) {
		
		this.manager = manager ;
	}

	@Override
	public void textLoaded(String text) {
		
		DeviceUtils.log("e","AccountManager","accountChargePWD resp: " + text) ;

		boolean success = false ;
		String msg = "" ;

		if (text != null) {

			try {

				JSONObject obj = new JSONObject(text) ;
				int result = obj.getInt("result") ;

				if (result == 1) {

					success = true ;
					// commit() writes synchronously, so the flag is stored before the listeners
					// below are called.
					manager.context.getSharedPreferences("egame_preference", Context.MODE_PRIVATE).edit().putInt("isPayPwd", result).commit() ;
				} else if (result == 0) {

					success = false ;
					msg = obj.getString("msg") ;
				}

			} catch(JSONException e) {

				e.printStackTrace() ;
			}
		} else {

			// A null response sets the error code but leaves msg empty, unlike the charge handler.
			manager.errorCode = AppConfig.ERROR_SERVER_DATA_EXCEPTION ;
		}

		for (int i = 0; i < manager.loginListeners.size(); i ++) {

			if (manager.loginListeners.get(i) != null) {

				manager.loginListeners.get(i).onThird(success, msg) ;
			}
		}
	}
}
