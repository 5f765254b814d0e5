package mobi.quadelia.sdk.yyw;

import mobi.quadelia.sdk.PureOrder;

/**
 * Order returned by the server for a Dalmeza payment; fields map onto the Dalmeza Order built in
 * YYWUtils.
 */
public class YYWOrder extends PureOrder{
	private Long gameId;// 游戏id
	private Long serverId;// 服务器id
	private String ext;// 预留字段
	private String orderId;// 订单id
	private Long money;// 支付金额
	/**
	 * Passed to the Dalmeza Order as its third argument.
	 */
	private int mentId;
	/**
	 * Stored with the order but not read by YYWUtils.
	 */
	private String transNum;
	
	public String getExt() {
		return ext;
	}

	public Long getGameId() {
		return gameId;
	}

	public int getMentId() {
		return mentId;
	}

	public Long getMoney() {
		return money;
	}


	public String getOrderId() {
		return orderId;
	}

	public Long getServerId() {
		return serverId;
	}

	public String getTransNum() {
		return transNum;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setGameId(Long gameId) {
		this.gameId = gameId;
	}

	public void setMentId(int mentId) {
		this.mentId = mentId;
	}

	public void setMoney(Long money) {
		this.money = money;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setServerId(Long serverId) {
		this.serverId = serverId;
	}

	public void setTransNum(String transNum) {
		this.transNum = transNum;
	}

}
