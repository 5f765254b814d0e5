/*
 * Parses the server's balance response and reports it to every non-null listener in the manager's
 * alListeners list as a success flag and a point count. A null response records a server data
 * error code on the manager before the listeners are told.
 */
package mobi.quadelia.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class BalanceCallback implements TextCallback {

	final AccountManager manager ;
	
	BalanceCallback(AccountManager manager) {
		
		this.manager = manager ;
	}

	@Override
	public void textLoaded(String text) {
		
		DeviceUtils.log("e","AccountManager","getAccountBalance resp: " + text) ;

		boolean success = false ;
		int point = 0 ;

		if (text != null) {

			try {

				JSONObject obj = new JSONObject(text) ;
				int result = obj.getInt("result") ;
				// Only result 1 counts as success; the balance is read from "data" whatever the
				// result value is.
				if (result == 1) {

					success = true ;
				}
				JSONObject data = obj.getJSONObject("data") ;
				point = data.getInt("balance") ;
			} catch(JSONException e) {
				
				// A parse failure still reaches the listeners, with success false and point left
				// at 0 or at whatever was read before the error.
				e.printStackTrace() ;
			}
		} else {

			manager.errorCode = AppConfig.ERROR_SERVER_DATA_EXCEPTION ;
		}

		for (int i = 0; i < manager.alListeners.size(); i ++) {

			if (manager.alListeners.get(i) != null) {

				manager.alListeners.get(i).balanceGot(success, point) ;
			}
		}
	}
}
