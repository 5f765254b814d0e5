/*
 * Handles the reply to a password-protection switch request and reports it once to the manager's
 * single bindListener.
 */
package mobi.quadelia.account;

import android.content.Context;
import android.content.SharedPreferences;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密保开关响应
 */
final class PwdProtectHandler implements TextCallback {

	final AccountManager manager;

	PwdProtectHandler(AccountManager manager) {
		this.manager = manager;
	}

	@Override
	public final void textLoaded(final String response) {
		boolean success = false;
		String error = "";
		SharedPreferences preferences = manager.context.getSharedPreferences("egame_preference", Context.MODE_PRIVATE);
		if (response != null) {
			DeviceUtils.log("e", "AccountManager", "protect resp: " + response);
			try {
				final JSONObject responseObj = new JSONObject(response);
				final int result = responseObj.getInt("result");
				if (result == 1) {
					// On success the error argument carries the localized confirmation text, so
					// the listener gets a message in both outcomes.
					error = manager.context.getResources().getString(DeviceUtils.getResourceId(manager.context, "j7_protect_ok", "string"));
					success = true;
					// Stores result, which is 1 here, under isPWDProtection in egame_preference;
					// manager.pwdProtection itself is not changed.
					preferences.edit().putInt("isPWDProtection", result).commit();
				} else {
					error = manager.context.getResources().getString(DeviceUtils.getResourceId(manager.context, "j7_protect_fail", "string"));
				}
			} catch (JSONException e) {
				// A malformed reply or a missing result leaves success false and error empty
				// before the listener is called.
				e.printStackTrace();
			}
		} else {
			error = manager.context
					.getResources()
					.getString(
							DeviceUtils.getResourceId(manager.context,
									"j7_network_error", "string"));
		}

		manager.bindListener.onResult(success, error);
	}

}
