/*
 * Maps a login reply onto the shared AccountManager. With loginStatus 1 it copies the profile,
 * session and qh user fields and sets loggedIn. With loginStatus 0 it records just the qh user id
 * and name, plus a space-separated list of candidate user names in egame_preference. accountBind
 * is then called on each listener in accountBindListenersList with the success, error and
 * need-bind flags, and the local app sync service is started.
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

final class SessionLoginHandler implements TextCallback{
	
	final AccountManager manager;

	SessionLoginHandler(AccountManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void textLoaded(String response) {
		boolean success = false;
		boolean isNeedBind = false;
		String error = "";
		if (response != null) {
			try {
				final JSONObject responseObj = new JSONObject(response);
				final int result = DeviceUtils.getIntFromJson(responseObj,
						"result");
				if (result == 1) {
					final JSONObject data = responseObj.getJSONObject("data");
					final int status = DeviceUtils.getIntFromJson(data,
							"loginStatus");
					// A status other than 1 or 0 falls through, so listeners see success false,
					// isNeedBind false and an empty error.
					if (status == 1) { // 1-直接登陆成功；0-需要绑定步骤；
						success = true;
						manager.loggedIn = true; // 登陆成功
						manager.sex = DeviceUtils.parseIntFromJson(data, "sex");
						manager.photo = DeviceUtils.getIntFromJson(data,
								"photo");
						manager.photoUrl = DeviceUtils.getStringFromJson(data,
								"photoUrl");
						DeviceUtils.getStringFromJson(data, "nickName");
						manager.phoneNumber = DeviceUtils.getStringFromJson(data,
								"phoneNumber");
						manager.payPwdSet = DeviceUtils.getIntFromJson(data,
								"isPayPwd");
						manager.pwdProtection = DeviceUtils.getIntFromJson(data,
								"isPWDProtection");
						manager.sessionId = DeviceUtils.getStringFromJson(data,
								"sessionId");
						manager.userName = DeviceUtils.getStringFromJson(data,
								"userName");
						manager.userId = DeviceUtils.getIntFromJson(data,
								"userId");
						manager.ucId = DeviceUtils.getStringFromJson(data,
								"qhUserId");
						manager.qhUserName = DeviceUtils.getStringFromJson(data,
								"qhUserName");
					} else if (status == 0) {
						isNeedBind = true;
						manager.ucId = DeviceUtils.getStringFromJson(data, 
								"qhUserId");
						manager.qhUserName = DeviceUtils.getStringFromJson(data, 
								"qhUserName");
						SharedPreferences preferences = manager.context.getSharedPreferences("egame_preference", Context.MODE_PRIVATE);
						String binduser = preferences.getString("bindUserList", "");
						JSONArray jsonArray = data
								.getJSONArray("userNameList");
						// The earlier stored value is discarded and the list is rebuilt from
						// userNameList; for example, ["p","q"] becomes "p q " and is saved trimmed
						// as "p q".
						binduser = "";
						for (int n = 0; n < jsonArray.length(); n++) {
							binduser += jsonArray.getString(n) + " ";
						}
						preferences.edit().putString("bindUserList", binduser.trim()).commit();
					}
				} else {
					// Only a result other than 1 forwards the server msg; a null reply uses the
					// network-error string instead.
					error = DeviceUtils.getStringFromJson(responseObj, "msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Listener-facing flags are cleared here, but manager fields set before the
				// failing read are left as assigned.
				success = false;
				isNeedBind = false;
				error = "";
			}
		} else {
			error = manager.context
					.getResources()
					.getString(
							DeviceUtils.getResourceId(manager.context,
									"j7_network_error", "string"));
		}
		// 调用前端应用注册的回调
		for (int i = 0; i < manager.accountBindListenersList.size(); i++) {
			if (manager.accountBindListenersList != null) {
				manager.accountBindListenersList.get(i).accountBind(success,
						error, isNeedBind, false);
			}

		}

		// 启动本地应用同步服务
		Intent intent = new Intent(manager.context,
				SyncLocalAppService.class);
		// Started after notification on each call, regardless of success.
		manager.context.startService(intent);
	}

}
