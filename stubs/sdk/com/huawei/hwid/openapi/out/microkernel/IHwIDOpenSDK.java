/*
 * Stand-in for the Huawei ID open SDK (com.huawei.hwid.openapi.out.microkernel), which no registry serves.
 * The service the hwIDOpenSDK plug-in registers with the microkernel (implemented by HwIDOpenSDKImpl).
 */
package com.huawei.hwid.openapi.out.microkernel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.openapi.out.ResReqHandler;

public interface IHwIDOpenSDK {
	void authorize(Activity activity, String redirectUri, String state, String scope, ResReqHandler handler,
			String clientId, String userName, Bundle options);

	String getAccessToken(Context context, String clientId, String userName, Bundle options);

	void storeAccessToken(Context context, String clientId, String userName, String accessToken, Bundle options);

	void logOut(Context context, String clientId, String userName, Bundle options);

	void userInfoRequest(Context context, ResReqHandler handler, String accessToken);
}
