/*
 * Stand-in for the Huawei pay SDK (com.android.huawei.pay.util.HuaweiPayUtil), which no registry serves.
 * The text a pay result's signature is made over.
 */
package com.android.huawei.pay.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HuaweiPayUtil {
	/** "k1=v1&k2=v2…" over the map's keys in ascending order, leaving out "sign"; a null value gives "k=". */
	public static String getSignData(Map<String, ?> params) {
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		StringBuilder content = new StringBuilder();
		for (String key : keys) {
			if ("sign".equals(key)) {
				continue;
			}
			Object value = params.get(key);
			if (content.length() > 0) {
				content.append('&');
			}
			content.append(key).append('=').append(value == null ? "" : value);
		}
		return content.toString();
	}
}
