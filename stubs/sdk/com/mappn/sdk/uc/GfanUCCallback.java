/*
 * Stand-in for the Gfan (机锋) SDK (com.mappn.sdk.uc), which no registry serves.
 * Told of the outcome of GfanUCenter.login.
 */
package com.mappn.sdk.uc;

public interface GfanUCCallback {
	void onError(int returnCode);

	void onSuccess(User user, int returnType);
}
