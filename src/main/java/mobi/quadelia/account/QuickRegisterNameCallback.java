/*
 * Handles the reply to a quick-register name lookup. When "data.isRegister" equals "Y", it passes
 * data.userName to the single loginListener through onValue. In every other case, including a
 * missing or malformed reply, it passes an empty string.
 */
package mobi.quadelia.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class QuickRegisterNameCallback implements TextCallback{
	final AccountManager	accountManager;
	QuickRegisterNameCallback(AccountManager accountManager){
		this.accountManager = accountManager ;
	}
	@Override
	public final void textLoaded(String resp) {
		DeviceUtils.log("e", "AccountManager", "getQuickRegisterUserName resp: " + resp);
		
		if (resp == null) {
			if (this.accountManager.loginListener != null)
				accountManager.loginListener.onValue("");
			return;
		}
		try {
			JSONObject json = new JSONObject(resp);
			JSONObject data = json.getJSONObject("data");
	
			String isRegister = data.getString("isRegister");
			// Any other isRegister value falls through to the empty-string call at the end.
			if (isRegister != null && isRegister.equals("Y")) {
				String userName = data.getString("userName");
				if (accountManager.loginListener != null)
					accountManager.loginListener.onValue(userName);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Reached after a parse error or when isRegister is not "Y", so the listener is called
		// exactly once per reply.
		if (accountManager.loginListener != null)
			accountManager.loginListener.onValue("");
	}
	
}
