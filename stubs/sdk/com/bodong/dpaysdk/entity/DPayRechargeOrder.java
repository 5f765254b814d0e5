/*
 * Stand-in for the Bodong DPay (点金) SDK (com.bodong.dpaysdk), which no registry serves.
 * A recharge as the platform reports it; status 1 = paid.
 */
package com.bodong.dpaysdk.entity;

public class DPayRechargeOrder {
	/** the platform's recharge order id */
	public String rechargeId;
	/** the game's order id */
	public String uRechargeId;
	/** the game's private data */
	public String extra;
	/** 1 = paid */
	public int status;
	/** money paid (yuan) */
	public float money;
	/** game coins */
	public int amount;
}
