/*
 * Handles a refreshed user info reply with the same steps as UserInfoCallback. When result is 1,
 * it rewrites the manager's profile fields, session id, user name, user id, and the qh name and
 * id, then marks the user logged in. A failed result forwards msg, and a null reply uses a network
 * error string. Each non-null listener in accountBindListenersList then receives the outcome with
 * the bind flag false. SyncLocalAppService is started at the end.
 */
package mobi.quadelia.account;

import android.content.Intent;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.service.SyncLocalAppService;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoRefreshCallback implements TextCallback {
	
	final AccountManager host;
	
	UserInfoRefreshCallback(AccountManager owner) {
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
		        // The result check and the data lookup can throw JSONException, which the catch
		        // below turns into a failure with an empty msg.
		        if(1 == DeviceUtils.getIntFromJson(jsonObject, "result")){
					 	isok = true;
					    JSONObject data = jsonObject.getJSONObject("data");
						// If parsing fails partway, the values already assigned above stay on the
						// manager while listeners are told it failed.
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
						// Tokens are left as they were.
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
			// The error text comes from the j7_network_error string resource, looked up by name at
			// runtime.
			msg = host.context.getResources().getString(DeviceUtils.getResourceId(host.context, "j7_network_error", "string"));
			isok = false;
		}
		for (int i = 0; i < host.accountBindListenersList.size(); i++) {
			AccountBindCallback listener = host.accountBindListenersList.get(i);
			if (listener != null) {
				// The isBind argument is false because a refresh never starts a binding flow.
				listener.accountBind(isok,msg,false,false);
			}
		}
		// The sync service starts on every outcome, after all listeners have run.
		Intent intent = new Intent(host.context, SyncLocalAppService.class);
		host.context.startService(intent);
	}
}
