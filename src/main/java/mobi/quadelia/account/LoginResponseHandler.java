/*
 * Handles the reply of a login request. A loginStatus of 1 copies the profile and session into the
 * shared AccountManager and marks it logged in, while 0 keeps only the qh user id and name and
 * saves the candidate account names for binding. Each entry of accountBindListenersList then gets
 * the success, error and need-bind flags, and the local app sync service is started whatever the
 * outcome.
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

/**
 * 登录请求body的处理器
 */
final class LoginResponseHandler implements TextCallback {

	final AccountManager manager;

	LoginResponseHandler(AccountManager manager) {
		this.manager = manager;
	}

	@Override
	public final void textLoaded(final String response) {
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
					// Any other loginStatus value leaves success and isNeedBind false with an
					// empty error.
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
						// The stored list is replaced, not appended to: each name is joined with a
						// trailing space and the result trimmed, so ["a","b"] is saved as "a b"
						// and an empty array as "".
						binduser = "";
						for (int n = 0; n < jsonArray.length(); n++) {
							binduser += jsonArray.getString(n) + " ";
						}
						preferences.edit().putString("bindUserList", binduser.trim()).commit();
					}
				} else {
					// A result other than 1 forwards the server's msg as the error, with both
					// flags false.
					error = DeviceUtils.getStringFromJson(responseObj, "msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Resets the flags reported to listeners, but manager fields assigned before the
				// exception, such as loggedIn, keep their new values.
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
		// Started after the listeners are told, also for null or unparsable replies.
		manager.context.startService(intent);
	}
}
