/*
 * Stand-in for the Huawei ID open SDK (com.huawei.hwid.openapi.out.microkernel): the IHwIDOpenSDK service
 * that the hwIDOpenSDK plug-in would register with the microkernel. A plain local stand-in of Huawei ID's
 * sign-in, with only the members the game calls:
 * - authorize signs the player in with a Huawei ID made from the app's package and the client id, and
 *   answers an access token made from that ID, the client id, the scope and the authorization;
 * - getAccessToken/storeAccessToken/logOut keep the token per client id in the app's SharedPreferences;
 * - userInfoRequest answers {"userID","userName"} of the ID a token was made for, or NSP_STATUS "6" (token
 *   no longer valid, dropped) for a token it did not make.
 * Answers reach the handler on the main thread, after the call returns.
 */
package com.huawei.hwid.openapi.out.microkernel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hwid.openapi.out.OutReturn;
import com.huawei.hwid.openapi.out.ResReqHandler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HwIDOpenSDKImpl implements IHwIDOpenSDK {
	private static final String PREFS = "hwid_open_sdk";
	private static final String TOKEN_PREFIX = "hwat.";
	private int authorizations = 0;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void answer(final ResReqHandler handler, final Bundle bundle) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				handler.onComplete(bundle);
			}
		});
	}

	public void authorize(Activity activity, String redirectUri, String state, String scope, ResReqHandler handler,
			String clientId, String userName, Bundle options) {
		String userId = String.valueOf((activity.getPackageName() + ":" + clientId).hashCode() & 0x7fffffff);
		Bundle bundle = new Bundle();
		bundle.putInt(OutReturn.KEY_RET_CODE, 0);
		bundle.putString(OutReturn.KEY_ACCESS_TOKEN,
				TOKEN_PREFIX + userId + "." + clientId + "." + scope + "." + (++authorizations));
		answer(handler, bundle);
	}

	public String getAccessToken(Context context, String clientId, String userName, Bundle options) {
		return prefs(context).getString(clientId, null);
	}

	public void storeAccessToken(Context context, String clientId, String userName, String accessToken,
			Bundle options) {
		prefs(context).edit().putString(clientId, accessToken).commit();
	}

	public void logOut(Context context, String clientId, String userName, Bundle options) {
		prefs(context).edit().remove(clientId).commit();
	}

	public void userInfoRequest(Context context, ResReqHandler handler, String accessToken) {
		Bundle bundle = new Bundle();
		String[] parts = accessToken == null ? new String[0] : accessToken.split("\\.", 3);
		if (parts.length == 3 && accessToken.startsWith(TOKEN_PREFIX)) {
			JSONObject content = new JSONObject();
			try {
				content.put("userID", parts[1]);
				content.put("userName", "hw" + parts[1]);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
			bundle.putInt(OutReturn.KEY_RET_CODE, 0);
			bundle.putString(OutReturn.KEY_RET_CONTENT, content.toString());
		} else {
			SharedPreferences.Editor editor = prefs(context).edit();
			for (Map.Entry<String, ?> stored : prefs(context).getAll().entrySet()) {
				if (stored.getValue() != null && stored.getValue().equals(accessToken)) {
					editor.remove(stored.getKey());
				}
			}
			editor.commit();
			bundle.putInt(OutReturn.KEY_RET_CODE, 1);
			bundle.putString(OutReturn.KEY_NSP_STATUS, "6");
			bundle.putString(OutReturn.KEY_ERR_INFO, "invalid access token");
		}
		answer(handler, bundle);
	}
}
