/*
 * Turns the text reply of an order request into an order object and hands it, with a success flag
 * and an error text, to each non-null listener in the manager's arListeners. A null reply counts
 * as a network failure, and a result other than 1 passes the server's msg on as the error.
 */
package mobi.quadelia.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.sdk.dj.DjOrder;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONObject;

//Dj
final class DjOrderHandler implements TextCallback{
	
	final AccountManager manager;

	DjOrderHandler(AccountManager manager) {
		this.manager = manager;
	}

	@Override
	public void textLoaded(String response) {
		boolean success = false;
		String error = "";
		DjOrder orderInfo = new DjOrder();
		if (response != null) {
			try {
				final JSONObject responseObj = new JSONObject(response);
				final int result = responseObj.getInt("result");
				if (result == 1) {
					final JSONObject data = responseObj.getJSONObject("data");
					orderInfo.setAmount(DeviceUtils.getStringFromJson(data, "amount"));
					orderInfo.setOrderId(DeviceUtils.getStringFromJson(data, "orderId"));
					orderInfo.setPrivateData(DeviceUtils.getStringFromJson(data, "privateData"));
					// success is set only after all three fields are copied, so an exception
					// leaves it false with an empty error, while the listeners still get the
					// partly filled order.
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
