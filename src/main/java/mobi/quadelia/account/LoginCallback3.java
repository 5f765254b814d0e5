/*
 * Processes a login reply and updates the shared account manager. With result 1 and loginStatus 1,
 * it marks the user logged in and copies the profile, session, ids and tokens. With loginStatus 0,
 * the account still needs binding: it keeps the ids and tokens and saves the bound user names to
 * preferences. A result other than 1 forwards msg. In every case it then notifies the bind
 * listeners with isok, msg and isBind, and starts SyncLocalAppService.
 */
package mobi.quadelia.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.service.SyncLocalAppService;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginCallback3 implements TextCallback {
	
	final AccountManager host;
	
	LoginCallback3(AccountManager owner) {
		this.host = owner;
	}
	
	@Override
	public final void textLoaded(String jsonStr) {
		JSONObject jsonObject = null;
		boolean isok = false;
		boolean isBind = false;
		String msg = "";
		if (jsonStr != null) {
			try {
				jsonObject = new JSONObject(jsonStr);
		        if(1 == DeviceUtils.getIntFromJson(jsonObject, "result")){
		        	 JSONObject data = jsonObject.getJSONObject("data");
					 // A loginStatus other than 1 or 0 leaves isok and isBind false with an empty
					 // msg.
					 int loginStatus = DeviceUtils.getIntFromJson(data, "loginStatus");
					 if(loginStatus == 1){
						isok = true;
						isBind = false;
					    host.loggedIn = true;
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
						host.ucId = DeviceUtils.getStringFromJson(data, "qhUserId");
						host.qhUserName =  DeviceUtils.getStringFromJson(data, "qhUserName");
						host.qhToken = DeviceUtils.getStringFromJson(data, "accessToken");
				        host.ucToken = DeviceUtils.getStringFromJson(data, "refreshToken");
					}else if(loginStatus == 0){
						  isok = false;
						  // The pairing isok false with isBind true is what tells listeners that
						  // binding is needed, as opposed to a plain failure.
						  isBind = true;
						  host.ucId = DeviceUtils.getStringFromJson(data, "qhUserId");
						  host.qhUserName = DeviceUtils.getStringFromJson(data, "qhUserName");
						  host.qhToken = DeviceUtils.getStringFromJson(data, "accessToken");
					      host.ucToken = DeviceUtils.getStringFromJson(data, "refreshToken");
					      // The names are stored under bindUserList in the private
					      // egame_preference file.
					      SharedPreferences pref = host.context.getSharedPreferences("egame_preference", Context.MODE_PRIVATE);
					      pref.getString("bindUserList", "");
					      JSONArray userNameList = data.getJSONArray("userNameList");
					      
					      // space-separated list of the user names bound to this account
					      String userListStr = "";
					      // For example, ["a","b"] builds "a b " and trim gives "a b". An empty
					      // array stores an empty string.
					      for(int i= 0;i<userNameList.length();i++){
					    	userListStr = userListStr + userNameList.getString(i)+" ";
					      }
					      pref.edit().putString("bindUserList", userListStr.trim()).commit();
					}
		        	
		        }else {
				       msg = DeviceUtils.getStringFromJson(jsonObject, "msg");
				       isok = false;
					}
			} catch (JSONException e) {
				e.printStackTrace();
				isok = false;
				// isBind may already be true when getJSONArray fails, so it is reset to keep
				// listeners from seeing a bind request after a parse error.
				isBind = false;
			}
		}else{
			// Unlike the order callbacks, a null reply here does not set the manager's error code.
			msg = host.context.getResources().getString(DeviceUtils.getResourceId(host.context, "j7_network_error", "string"));
			isok = false;
		}
		for (int i = 0; i < host.accountBindListenersList.size(); i++) {
			AccountBindCallback listener = host.accountBindListenersList.get(i);
			if (listener != null) {
				listener.accountBind(isok,msg,isBind,false);
			}
		}
		// The sync service is started after listeners run, whatever the outcome, including a null
		// reply.
		Intent intent = new Intent(host.context, SyncLocalAppService.class);
		host.context.startService(intent);
	}
}
