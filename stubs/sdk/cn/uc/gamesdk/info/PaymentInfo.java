/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk.info), which no registry serves.
 * One payment request: amount in yuan, the game's private data, the server id.
 */
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private float amount;
	private String customInfo;
	private int serverId;

	public float getAmount() {
		return amount;
	}

	public int getServerId() {
		return serverId;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
}
