/*
 * Parses an order reply carrying amount, notifyUri, orderId, productName and sign into an order
 * object, then notifies each non-null entry of the manager's arListeners with the outcome. A null
 * reply records the server-data error code on the manager and reports the localized network-error
 * text.
 */
package mobi.quadelia.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.sdk.haiwei.HaiWeiOrder;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONObject;

//Hw
final class HaiWeiOrderHandler implements TextCallback{
	
	final AccountManager manager;

	HaiWeiOrderHandler(AccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void textLoaded(String response) {
		boolean success = false;
		String error = "";
		HaiWeiOrder orderInfo = new HaiWeiOrder();
		if (response != null) {
			try {
				final JSONObject responseObj = new JSONObject(response);
				final int result = responseObj.getInt("result");
				if (result == 1) {
					final JSONObject data = responseObj.getJSONObject("data");
					orderInfo.setAmount(DeviceUtils.getStringFromJson(data, "amount"));
					orderInfo.setNotifyUri(DeviceUtils.getStringFromJson(data, "notifyUri"));
					orderInfo.setOrderId(DeviceUtils.getStringFromJson(data, "orderId"));
					orderInfo.setProductName(DeviceUtils.getStringFromJson(data, "productName"));
					orderInfo.setSign(DeviceUtils.getStringFromJson(data, "sign"));
					// Reached only when data and all five fields were read without an exception;
					// any exception, including a missing result or data key, is caught below and
					// leaves success false and error empty.
					success = true;
				} else {
					error = responseObj.getString("msg");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			manager.errorCode = AppConfig.ERROR_SERVER_DATA_EXCEPTION;
			error = manager.context
					.getResources()
					.getString(
							DeviceUtils.getResourceId(manager.context,
									"j7_network_error", "string"));
		}
		// 调用前端应用注册的回调
		for (int i = 0; i < manager.arListeners.size(); i++) {
			if (manager.arListeners.get(i) != null) {
				manager.arListeners.get(i).PureOrderInfo(success,
						orderInfo, error);
			}

		}
	}
}
