package com.dalmeza.platform;

import com.dalmeza.platform.model.Order;
import com.dalmeza.platform.model.User;

/**
 * 支付结果回调
 */
public interface DalmeZaPaymentCallback {

	/**
	 * user is the last logged-in user, null without a login; code comes from the page.
	 */
	public void onSuccess(User user, Order order, int code);

	public void onError(int code);

	public void onCancel();

}
