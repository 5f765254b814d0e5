package mobi.quadelia.sdk.az;

import mobi.quadelia.sdk.PureOrder;

/**
 * 安智渠道的订单，由 payToAppByQihoo&customType=az 的应答填入。
 */
public class AnZhiOrder extends PureOrder {
	private String amount; // 充值金额
	private String privateData; // 私有数据，充值时随订单一并传递
	/**
	 * Stored as given; no format of the amount is checked here.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setPrivateData(String privateData) {
		this.privateData = privateData;
	}
}
