/*
 * Stand-in for the Huawei ID open SDK (com.huawei.hwid.openapi.out.OutReturn), which no registry serves.
 * Reads the answer Bundle of an IHwIDOpenSDK request (written by the stand-in HwIDOpenSDKImpl with these keys).
 */
package com.huawei.hwid.openapi.out;

import android.os.Bundle;

public class OutReturn {
	/** int: 0 = the request succeeded */
	public static final String KEY_RET_CODE = "retCode";
	/** String: the access token of an authorization */
	public static final String KEY_ACCESS_TOKEN = "access_token";
	/** String: the content (JSON) of a user info request */
	public static final String KEY_RET_CONTENT = "retContent";
	/** String: the service's status of the session ("6": the token is no longer valid) */
	public static final String KEY_NSP_STATUS = "NSP_STATUS";
	/** Bundle: the answer's headers */
	public static final String KEY_RET_HEADS = "retHeads";
	/** int: the service's result code */
	public static final String KEY_RET_RES_CODE = "retResCode";
	/** String: the error text */
	public static final String KEY_ERR_INFO = "errInfo";

	public static boolean isRequestSuccess(Bundle bundle) {
		return getRetCode(bundle) == 0;
	}

	public static int getRetCode(Bundle bundle) {
		return bundle.getInt(KEY_RET_CODE, -1);
	}

	public static String getAccessToken(Bundle bundle) {
		return bundle.getString(KEY_ACCESS_TOKEN);
	}

	public static String getRetContent(Bundle bundle) {
		return bundle.getString(KEY_RET_CONTENT);
	}

	public static String getNSPSTATUS(Bundle bundle) {
		return bundle.getString(KEY_NSP_STATUS);
	}

	public static Bundle getRetHeads(Bundle bundle) {
		Bundle heads = bundle.getBundle(KEY_RET_HEADS);
		return heads == null ? new Bundle() : heads;
	}

	public static int getRetResCode(Bundle bundle) {
		return bundle.getInt(KEY_RET_RES_CODE);
	}

	public static String getErrInfo(Bundle bundle) {
		return bundle.getString(KEY_ERR_INFO);
	}
}
