/*
 * Handles the login response. On result 1 it marks the manager as logged in, copies the profile
 * and sessionId from "data" into manager fields and saves them to "egame_preference". It then
 * moves the user to the end of the saved user name list. Every non-null middleware listener gets
 * the login state and message, and SyncLocalAppService is always started, even when the login
 * failed.
 */
package mobi.quadelia.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.service.SyncLocalAppService;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginCallback implements TextCallback {

	final AccountManager manager ;
	
	LoginCallback(AccountManager manager) {
		
		this.manager = manager ;
	}

	@Override
	public void textLoaded(String text) {
		
		// 响应中含有sessionId，不输出原文
		DeviceUtils.log("e","AccountManager","login resp received: " + (text != null)) ;

		String msg = "" ;

		if (text != null) {

			try {

				JSONObject obj = new JSONObject(text) ;
				int result = DeviceUtils.getIntFromJson(obj, "result") ;
				// Only results 1 and 0 change loggedIn; any other result, a parse failure or a
				// null response keeps its previous value.
				if (result == 1) {

					manager.loggedIn = true ;
					JSONObject data = obj.getJSONObject("data") ;
					// 获取用户性别，缺省为0
					manager.sex = DeviceUtils.parseIntFromJson(data, "sex");
					// 获取用户头像
					manager.photo = DeviceUtils.getIntFromJson(data, "photo");
					// 获取用户网络头像地址
					manager.photoUrl = DeviceUtils.getStringFromJson(data, "photoUrl");
					// 获取用户昵称(如未填写昵称，使用默认的游客昵称)
					String nickNameTemp = DeviceUtils.getStringFromJson(data, "nickName");
					// 获取手机
					manager.phoneNumber = DeviceUtils.getStringFromJson(data, "phoneNumber");
					// 获取用户是否设置了支付密码
					manager.payPwdSet = DeviceUtils.getIntFromJson(data, "isPayPwd");
					// 获取是否设置了密码保护
					manager.pwdProtection = DeviceUtils.getIntFromJson(data, "isPWDProtection");
					manager.sessionId = DeviceUtils.getStringFromJson(data, "sessionId") ;
					manager.userName = DeviceUtils.getStringFromJson(data, "userName") ;
					manager.userId = DeviceUtils.getIntFromJson(data, "userId") ;


					SharedPreferences prefs = manager.context.getSharedPreferences("egame_preference", Context.MODE_PRIVATE) ;
					// 持久化保存相应的用户信息
					prefs.edit().putInt("sex", manager.sex).commit();
					prefs.edit().putInt("photo", manager.photo).commit();
					prefs.edit().putString("photoUrl", manager.photoUrl).commit();
					// A missing nick name, or the literal text "null", falls back to the localized
					// "j7_guest" string.
					if (null == nickNameTemp || nickNameTemp.equals("null")) {
						manager.nickName = manager.context.getResources().getString(DeviceUtils.getResourceId(manager.context, "j7_guest", "string"));
					}else {
						manager.nickName = nickNameTemp;
					}
					prefs.edit().putString("nickName", manager.nickName).commit();
					prefs.edit().putString("phoneNumber", manager.phoneNumber).commit();
					prefs.edit().putString("userName", manager.userName).commit() ;
					prefs.edit().putInt("userId", manager.userId).commit() ;
					prefs.edit().putInt("isPayPwd", manager.payPwdSet).commit() ;
					prefs.edit().putString("sessionId", manager.sessionId).commit() ;
					prefs.edit().putInt("isPWDProtection", manager.pwdProtection).commit();

					// The value under "tempPwd" is copied to "pwd" and the "tempPwd" key is
					// removed, so this happens only after a successful login.
					String tempPwd = prefs.getString("tempPwd", "") ;
					prefs.edit().putString("pwd", tempPwd).commit() ;
					prefs.edit().remove("tempPwd").commit() ;

					// userNameList is space-separated, and the current user is removed and then
					// appended, so each name appears once and the latest login is last. For
					// example, "a b c" with user b becomes "a c b". An empty list splits into one
					// empty entry, and trim() drops the spaces it leaves.
					String[] u = prefs.getString("userNameList", "").split(" ") ;
					String list = "" ;
					for (int i = 0; i < u.length; i ++) {
						if (!u[i].equals(manager.userName)) {
							list += u[i] + " " ;
						}
					}
					list += manager.userName + " " ;
					prefs.edit().putString("userNameList", list.trim()).commit() ;
					prefs.edit().putString(manager.userName, tempPwd).commit() ;
				} else if (result == 0) {
					msg = obj.getString("msg") ;
					manager.loggedIn = false ;
				}

			} catch(JSONException e) {
				
				e.printStackTrace() ;
			}

		} else {
			msg = manager.context.getResources().getString(DeviceUtils.getResourceId(manager.context, "j7_network_error", "string")) ;
		}
		// Listeners are told even on failure; msg is empty unless the server or the network-error
		// branch supplied one.
		for (int i = 0; i < manager.middlewareListeners.size(); i ++) {
			if (manager.middlewareListeners.get(i) != null) {
				manager.middlewareListeners.get(i).login(manager.loggedIn, msg) ;
			}
		}
		// 异步同步用户本地安装的应用
		Intent intent = new Intent(manager.context, SyncLocalAppService.class);
		manager.context.startService(intent);
	}
}
