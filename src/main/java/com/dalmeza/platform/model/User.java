/*
 * Serializable bean holding a user name, a BigInteger uid and a token, with plain getters and
 * setters and no checks on any value.
 */
package com.dalmeza.platform.model;

import java.io.Serializable;
import java.math.BigInteger;

public class User implements Serializable{
	private String userName;
	private BigInteger Uid;
	private String Token;
	
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public BigInteger getUid() {
		return Uid;
	}
	public void setUid(BigInteger uid) {
		this.Uid = uid;
	}
	public String getToken() {
		return Token;
	}
	public void setToken(String token) {
		Token = token;
	}

}
