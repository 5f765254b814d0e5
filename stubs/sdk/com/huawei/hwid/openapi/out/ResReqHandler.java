/*
 * Stand-in for the Huawei ID open SDK (com.huawei.hwid.openapi.out), which no registry serves.
 * Gets the answer of an IHwIDOpenSDK request as a Bundle, read with OutReturn.
 */
package com.huawei.hwid.openapi.out;

import android.os.Bundle;

public abstract class ResReqHandler {
	public abstract void onComplete(Bundle bundle);
}
