/*
 * Stand-in for the Gfan (机锋) SDK (com.mappn.sdk.pay), which no registry serves.
 * Told of the outcome of GfanPay.pay.
 */
package com.mappn.sdk.pay;

import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.User;

public interface GfanPayCallback {
	void onError(User user);

	void onSuccess(User user, Order order);
}
