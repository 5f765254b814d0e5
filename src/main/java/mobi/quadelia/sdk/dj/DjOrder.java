/*
 * Holds the order data the account server returns for a DJ payment; DjUtils.goToPay hands its
 * fields to the DPay recharge screen.
 */
package mobi.quadelia.sdk.dj;

import mobi.quadelia.sdk.PureOrder;

public class DjOrder extends PureOrder {
	private String orderId; // 订单号
	/**
	 * Kept as text but parsed with Integer.parseInt in goToPay, so it must hold a whole number.
	 */
	private String amount; // 充值金额
	private String privateData; // 私有数据，充值时随订单一并传递
	public String getAmount() {
		return amount;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getPrivateData() {
		return privateData;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPrivateData(String privateData) {
		this.privateData = privateData;
	}
}
