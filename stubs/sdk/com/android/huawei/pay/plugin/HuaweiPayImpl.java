/*
 * Stand-in for the Huawei pay plug-in (com.android.huawei.pay.plugin): the IHuaweiPay service that the
 * HuaweiPaySDK plug-in would register with the microkernel as "HuaweiPayApk". A plain local stand-in of
 * Huawei's billing, with only the members the game calls: startPay answers returnCode "30000" (the player
 * cancelled, unpaid) unless a test has called setPaysForTesting with a private key; then it answers
 * returnCode "0", errMsg "success" with the order's userName, amount and requestId, an orderID and time,
 * signed with that key over HuaweiPayUtil.getSignData. The answer reaches the handler as message `what`
 * (obj: the JSON text), after the call returns.
 */
package com.android.huawei.pay.plugin;

import android.app.Activity;
import android.os.Handler;

import com.android.huawei.pay.util.HuaweiPayUtil;
import com.android.huawei.pay.util.Rsa;

import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiPayImpl implements IHuaweiPay {
	private static volatile String payingKey = null;
	private int orders = 0;

	/**
	 * For tests only: from now on startPay answers paid, signed with this private key (Base64 PKCS#8),
	 * or unpaid when it is null (the default).
	 */
	public static void setPaysForTesting(String privateKey) {
		payingKey = privateKey;
	}

	public void startPay(Activity activity, Map<String, String> params, Handler handler, int what) {
		String key = payingKey;
		JSONObject answer = new JSONObject();
		try {
			if (key != null) {
				Map<String, String> result = new HashMap<String, String>();
				result.put("userName", params.get("userName"));
				result.put("orderID", "hw" + params.get("applicationID") + "-" + (++orders));
				result.put("amount", params.get("amount"));
				result.put("errMsg", "success");
				result.put("time", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
				result.put("requestId", params.get("requestId"));
				for (Map.Entry<String, String> field : result.entrySet()) {
					answer.put(field.getKey(), field.getValue());
				}
				answer.put("returnCode", "0");
				answer.put("sign", Rsa.sign(HuaweiPayUtil.getSignData(result), key));
			} else {
				answer.put("returnCode", "30000");
				answer.put("errMsg", "用户取消支付");
			}
		} catch (JSONException | GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		handler.obtainMessage(what, answer.toString()).sendToTarget();
	}
}
