/*
 * Handles the reply to a bind request. It records the returned user id on success and reports the
 * outcome and a message to every non-null listener in the manager's asListeners list.
 */
package mobi.quadelia.account;

import android.util.Log;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class BindCallback implements TextCallback {

	final AccountManager manager ;
	
	BindCallback(AccountManager manager) {
		
		this.manager = manager ;
	}

	@Override
	public void textLoaded(String text) {
		
		Log.e("AccountManager","text:" + text) ;

		boolean success = false ;
		String msg = "" ;

		if (text != null) {

			try {

				JSONObject obj = new JSONObject(text) ;
				int result = obj.getInt("result") ;
				if (result == 1) {

					JSONObject data = obj.getJSONObject("data") ;
					success = true ;
					manager.userId = DeviceUtils.getIntFromJson(data, "userId") ;
				} else if (result == 0) {

					msg = obj.getString("msg") ;
				}

			} catch (JSONException e) {

				e.printStackTrace() ;
			}
		} else {

			// A null reply means the request failed, so the message comes from the
			// j7_network_error string resource. A result other than 0 or 1, or unparsable JSON,
			// reports failure with an empty message.
			msg = manager.context.getResources().getString(DeviceUtils.getResourceId(manager.context, "j7_network_error", "string")) ;
		}

		for (int i = 0; i < manager.asListeners.size(); i ++) {

			if (manager.asListeners.get(i) != null) {

				manager.asListeners.get(i).onOutcome(success, msg) ;
			}
		}
	}
}
