/*
 * Stand-in for the Bodong DPay (点金) SDK (com.bodong.dpaysdk), which no registry serves.
 * Told when the player leaves the SDK's pages (login, switch account, user centre, recharge).
 */
package com.bodong.dpaysdk.listener;

public abstract class DPaySDKExitListener {
	public abstract void onExit();
}
