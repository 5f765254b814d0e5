/*
 * Stand-in for the Huawei pay plug-in (com.android.huawei.pay.plugin), which no registry serves.
 * The service the HuaweiPaySDK plug-in registers with the microkernel as "HuaweiPayApk"
 * (implemented by HuaweiPayImpl). The result goes to the handler as message `what`, its obj a JSON text.
 */
package com.android.huawei.pay.plugin;

import android.app.Activity;
import android.os.Handler;

import java.util.Map;

public interface IHuaweiPay {
	void startPay(Activity activity, Map<String, String> params, Handler handler, int what);
}
