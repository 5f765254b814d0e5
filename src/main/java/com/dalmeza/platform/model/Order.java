/*
 * Serializable value object for a payment order: amount, game and server ids, a payment-method
 * code and an extra string, filled through one of two constructors or through the setters. getExt
 * hands out Ext URL-encoded, while setExt and the constructors store it raw.
 */
package com.dalmeza.platform.model;

import java.io.Serializable;
import java.net.URLEncoder;

public class Order implements Serializable{

	private String TransNum;
	private Long Money;// 金额
	private Long GameId;
	private Long ServerId;// 服务器id
	private String OrderId;
	private int MentId;// 支付方式
	private String Ext;
	
	public String getTransNum() {
		return TransNum;
	}

	public Long getMoney() {
		return Money;
	}

	public Long getGameId() {
		return GameId;
	}

	public Long getServerId() {
		return ServerId;
	}

	public String getOrderID() {
		return OrderId;
	}

	public int getMentId() {
		return MentId;
	}

	public String getExt() {
		// Encoded on every read with the one-argument URLEncoder.encode, which uses the platform
		// default charset; for example, a stored "a b&c" comes back as "a+b%26c".
		return URLEncoder.encode(Ext);
	}

	public void setTransNum(String transNum) {
		TransNum = transNum;
	}

	public void setOrderID(String orderID) {
		this.OrderId = orderID;
	}

	public void setMoney(Long money) {
		Money = money;
	}

	public void setGameId(Long gameId) {
		GameId = gameId;
	}

	public void setServerId(Long serverId) {
		ServerId = serverId;
	}

	public void setMentId(int mentId) {
		MentId = mentId;
	}

	public void setExt(String ext) {
		Ext = ext;
	}

	public Order(String OrderId, Long Money, String TransNum,
			Long GameId, Long ServerId, String Ext) {
		this.TransNum = TransNum;
		this.OrderId = OrderId;
		this.Money = Money;
		this.GameId = GameId;
		this.ServerId = ServerId;
		this.Ext=Ext;
	}

	/**
	 * Stores its first argument as OrderId, which getOrderID reads back; TransNum, GameId and
	 * ServerId stay null.
	 */
	public Order(String TransNum, Long Money, int MentId, String Ext) {
		this.Ext=Ext;
		this.OrderId = TransNum;
		this.Money = Money;
		this.MentId=MentId;
	}

}
