/*
 * Processes a login reply against the shared AccountManager. A loginStatus of 1 stores the user
 * profile, session id and qh user fields and sets loggedIn, and a loginStatus of 0 stores only the
 * qh user id and name and saves the names listed in userNameList for the bind step. Each
 * registered account-bind listener is then told the result, and the local app sync service is
 * started afterwards.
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
final class QuickLoginHandler implements TextCallback {

	final AccountManager manager;

	QuickLoginHandler(AccountManager manager) {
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
				// result must be 1 for data to be read; otherwise the server msg becomes the error
				// and both flags stay false.
				if (result == 1) {
					final JSONObject data = responseObj.getJSONObject("data");
					final int status = DeviceUtils.getIntFromJson(data,
							"loginStatus");
					// Other status values skip both branches and report success false, isNeedBind
					// false and an empty error.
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
						// Overwrites the saved bindUserList with the space-joined names; for
						// ["x","y","z"] the loop builds "x y z " and trim stores "x y z".
						binduser = "";
						for (int n = 0; n < jsonArray.length(); n++) {
							binduser += jsonArray.getString(n) + " ";
						}
						preferences.edit().putString("bindUserList", binduser.trim()).commit();
					}
				} else {
					error = DeviceUtils.getStringFromJson(responseObj, "msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// JSON errors hide any partial result from listeners, yet fields already written
				// to the manager remain, and a missing userNameList means the preference is not
				// rewritten.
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
		// Runs after the listeners, also when the reply was null or failed to parse.
		manager.context.startService(intent);
	}
}
