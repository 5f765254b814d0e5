/*
 * Parses an order reply carrying only amount and orderId into an order object and passes it, with
 * a success flag and an error text, to each non-null listener in arListeners. A null reply sets
 * the server-data error code on the manager and reports the network-error text.
 */
package mobi.quadelia.account;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.sdk.wdj.WanDJOrder;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONObject;

//wdj
final class WanDJOrderHandler implements TextCallback {

	final AccountManager manager;

	WanDJOrderHandler(AccountManager manager) {
		this.manager = manager;
	}

	@Override
	public final void textLoaded(final String response) {
		boolean success = false;
		String error = "";
		WanDJOrder orderInfo = new WanDJOrder();
		if (response != null) {
			try {
				final JSONObject responseObj = new JSONObject(response);
				final int result = responseObj.getInt("result");
				if (result == 1) {
					final JSONObject data = responseObj.getJSONObject("data");
					orderInfo.setAmount(DeviceUtils.getStringFromJson(data, "amount"));
					orderInfo.setOrderId(DeviceUtils.getStringFromJson(data, "orderId"));
					// Any exception while parsing, including a missing result or data key, skips
					// this and leaves error empty.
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
