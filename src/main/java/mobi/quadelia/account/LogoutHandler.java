/*
 * Reports a logout reply to each non-null entry of middlewareListeners as a single flag, which is
 * true only when data.success is exactly "Y".
 */
package mobi.quadelia.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登出请求的处理器
 */
final class LogoutHandler implements TextCallback {

	final AccountManager manager;

	LogoutHandler(AccountManager manager) {
		this.manager = manager;
	}

	@Override
	public final void textLoaded(final String response) {
		boolean result = false;
		DeviceUtils.log("e", "AccountManager", "logout resp: " + response);
		if (response != null) {
			try {
				final JSONObject responseObj = new JSONObject(response);
				JSONObject data = responseObj.getJSONObject("data");
				// A null reply or a missing data object or success key leaves result false; no
				// error text is passed on.
				result = data.getString("success").equals("Y");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// 调用前端应用注册的回调
		for (int i = 0; i < manager.middlewareListeners.size(); i++) {
			if (manager.middlewareListeners.get(i) != null) {
				manager.middlewareListeners.get(i).logout(result);
			}
		}
	}
}
