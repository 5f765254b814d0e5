/*
 * Handles the charge response and passes chargeResult to every non-null listener in alListeners,
 * with the amount argument always 0. Result 1 takes the message from the "data" object and reports
 * success. Result 0 takes the top-level message and reports failure.
 */
package mobi.quadelia.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class ChargeCallback implements TextCallback {

	final AccountManager manager ;
	
	ChargeCallback(AccountManager manager) {
		
		this.manager = manager ;
	}

	@Override
	public void textLoaded(String text) {
		
		DeviceUtils.log("e","AccountManager","accountCharge resp: " + text) ;

		boolean success = false ;
		String msg = "" ;

		if (text != null) {

			try {

				JSONObject obj = new JSONObject(text) ;
				int result = obj.getInt("result") ;

				if (result == 1) {

					JSONObject data = obj.getJSONObject("data") ;
					msg = data.getString("msg") ;
					success = true ;
				} else if (result == 0) {

					success = false ;
					msg = obj.getString("msg") ;
				}

			} catch(JSONException e) {

				e.printStackTrace() ;
			}

		} else {

			manager.errorCode = AppConfig.ERROR_SERVER_DATA_EXCEPTION ;
			// With no response, the message is the "j7_network_error" string resource, found by
			// name at run time.
			msg = manager.context.getResources().getString(DeviceUtils.getResourceId(manager.context, "j7_network_error", "string")) ;
		}

		for (int i = 0; i < manager.alListeners.size(); i ++) {

			if (manager.alListeners.get(i) != null) {

				manager.alListeners.get(i).chargeResult(success, 0, msg) ;
			}
		}
	}
}
