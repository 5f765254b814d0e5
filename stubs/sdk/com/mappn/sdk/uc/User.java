/*
 * Stand-in for the Gfan (机锋) SDK (com.mappn.sdk.uc), which no registry serves.
 * A signed-in Gfan user.
 */
package com.mappn.sdk.uc;

public class User {
	private final String token;

	User(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}
}
