package mobi.quadelia.sdk.baidu;

import mobi.quadelia.sdk.PureOrder;

/**
 * 百度(多酷)渠道的订单，由 payToAppByQihoo&customType=dk 的应答填入。
 */
public class BaiDuOrder extends PureOrder {
	private String orderId; // 订单号
	private String amount; // 充值金额
	private String privateData; // 私有数据，充值时随订单一并传递
	/**
	 * Kept as text exactly as given; no format of the amount is checked here.
	 */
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
