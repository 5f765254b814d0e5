/*
 * Handles the reply of a manual account bind. On result 1 it marks the manager logged in and
 * copies the profile and session fields from data, then calls manualAccountBind on each entry of
 * accountBindListenersList. Unlike the login reply handlers, it does not touch the qh user fields
 * or start the sync service.
 */
package mobi.quadelia.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动绑定请求的处理器
 */
final class ManualBindHandler implements TextCallback {

	final AccountManager manager;

	ManualBindHandler(AccountManager manager) {
		this.manager = manager;
	}

	@Override
	public final void textLoaded(final String response) {
		boolean success = false;
		String error = "";
		if (response != null) {
			try {
				final JSONObject responseObj = new JSONObject(response);
				final int result = DeviceUtils.getIntFromJson(responseObj,
						"result");
				if (result == 1) {
					success = true;
					// loggedIn is set before data is parsed, so it stays true even when the inner
					// catch resets success to false.
					manager.loggedIn = true; // 登陆成功
					try {
						final JSONObject data = responseObj.getJSONObject("data");
						manager.sex = DeviceUtils.parseIntFromJson(data, "sex");
						
						manager.photo = DeviceUtils.getIntFromJson(data, "photo");
						manager.photoUrl = DeviceUtils.getStringFromJson(data,"photoUrl" );
						DeviceUtils.getStringFromJson(data, "nickName");
						manager.phoneNumber = DeviceUtils.getStringFromJson(data,"phoneNumber");
						manager.payPwdSet = DeviceUtils.getIntFromJson(data, "isPayPwd");
						manager.pwdProtection = DeviceUtils.getIntFromJson(data, "isPWDProtection");
						manager.sessionId = DeviceUtils.getStringFromJson(data, "sessionId");
						manager.userName = DeviceUtils.getStringFromJson(data, "userName");
						manager.userId = DeviceUtils.getIntFromJson(data, "userId");
					} catch (JSONException e) {
						e.printStackTrace();
						// A failure here reports success false with an empty error, since error is
						// only filled for a non-1 result or a null reply.
						success = false;
					}
				} else {
					error = DeviceUtils.getStringFromJson(responseObj, "msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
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
				manager.accountBindListenersList.get(i).manualAccountBind(success, error);
			}
		}
	}
}
