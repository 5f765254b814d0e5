/*
 * Order holder extending PureOrder with five string fields, each set and read through a plain
 * setter and getter with no checks.
 */
package mobi.quadelia.sdk.haiwei;

import mobi.quadelia.sdk.PureOrder;

public class HaiWeiOrder extends PureOrder{
	
	private String orderId;
	private String productName;
	/**
	 * Amount is kept as a string, so no parsing or rounding happens here.
	 */
	private String amount;
	private String notifyUri;
	private String sign;
	
	
	public String getAmount() {
		return amount;
	}
	public String getNotifyUri() {
		return notifyUri;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getProductName() {
		return productName;
	}
	public String getSign() {
		return sign;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setNotifyUri(String notifyUri) {
		this.notifyUri = notifyUri;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}
	

}
