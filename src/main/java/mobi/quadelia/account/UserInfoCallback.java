/*
 * Applies a user info reply to the shared account manager. When result is 1, it copies sex, photo,
 * phone number, password flags, session id, user name, user id and the qh name and id, and marks
 * the user logged in. Any other result forwards the server's msg. A null reply uses a localized
 * network error text. Afterward, every non-null bind listener is told the outcome with isBind
 * false, and SyncLocalAppService is started.
 */
package mobi.quadelia.account;

import android.content.Intent;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.service.SyncLocalAppService;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback implements TextCallback {
	
	final AccountManager host;
	
	UserInfoCallback(AccountManager owner) {
		this.host = owner;
	}
	
	@Override
	public final void textLoaded(String jsonStr) {
		JSONObject jsonObject = null;
		boolean isok = false;
		String msg = "";
		if (jsonStr != null) {
			try {
				jsonObject = new JSONObject(jsonStr);
		        // A reply without a data object makes getJSONObject throw. The catch then turns
		        // isok back to false after it was already set to true.
		        if(1 == DeviceUtils.getIntFromJson(jsonObject, "result")){
					 	isok = true;
					    JSONObject data = jsonObject.getJSONObject("data");
						// Fields copied before a later parse failure stay on the manager, because
						// nothing here rolls them back.
						host.sex = DeviceUtils.parseIntFromJson(data, "sex");
						host.photo = DeviceUtils.getIntFromJson(data,"photo");
						host.photoUrl = DeviceUtils.getStringFromJson(data, "photoUrl");
						DeviceUtils.getStringFromJson(data, "nickName");
						host.phoneNumber = DeviceUtils.getStringFromJson(data, "phoneNumber");
						host.payPwdSet = DeviceUtils.getIntFromJson(data,"isPayPwd");
						host.pwdProtection = DeviceUtils.getIntFromJson(data,"isPWDProtection");
						host.sessionId = DeviceUtils.getStringFromJson(data, "sessionId");
						host.userName =  DeviceUtils.getStringFromJson(data, "userName");
						host.userId = DeviceUtils.getIntFromJson(data,"userId");
						// Unlike login, tokens are not touched here.
						host.loggedIn = true;
						host.qhUserName =  DeviceUtils.getStringFromJson(data, "qhUserName");
						host.ucId = DeviceUtils.getStringFromJson(data, "qhUserId");
		        }else {
				       msg = DeviceUtils.getStringFromJson(jsonObject, "msg");
				       isok = false;
					}
			} catch (JSONException e) {
				e.printStackTrace();
				isok = false;
			}
		}else{
			// A null reply leaves the manager's errorCode unchanged and only sets the message.
			msg = host.context.getResources().getString(DeviceUtils.getResourceId(host.context, "j7_network_error", "string"));
			isok = false;
		}
		for (int i = 0; i < host.accountBindListenersList.size(); i++) {
			AccountBindCallback listener = host.accountBindListenersList.get(i);
			if (listener != null) {
				// The bind flag is false on every path, since this reply never asks for account
				// binding.
				listener.accountBind(isok,msg,false,false);
			}
		}
		// The sync service is started after listeners are notified, on success and on failure
		// alike.
		Intent intent = new Intent(host.context, SyncLocalAppService.class);
		host.context.startService(intent);
	}
}
