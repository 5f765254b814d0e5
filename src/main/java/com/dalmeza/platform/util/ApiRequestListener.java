/*
 * Callback pair: onError gets two ints, onSuccess a code and an untyped result.
 */
package com.dalmeza.platform.util;

public interface ApiRequestListener {
	
	public void onError(int code,int msg);

	public void onSuccess(int code,Object msg);
	
	
}
