/*
 * Stand-in for the Gfan (机锋) SDK (com.mappn.sdk.pay.model), which no registry serves.
 * An order to pay: name, description, price (in Gfan coins) and the game's order id.
 */
package com.mappn.sdk.pay.model;

public class Order {
	private final String payName;
	private final String payDesc;
	private final int money;
	private final String orderId;

	public Order(String payName, String payDesc, int money, String orderId) {
		this.payName = payName;
		this.payDesc = payDesc;
		this.money = money;
		this.orderId = orderId;
	}
}
