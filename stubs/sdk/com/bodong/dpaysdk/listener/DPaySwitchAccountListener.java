/*
 * Stand-in for the Bodong DPay (点金) SDK (com.bodong.dpaysdk), which no registry serves.
 * Told when the player has dropped his account to sign in with another.
 */
package com.bodong.dpaysdk.listener;

public abstract class DPaySwitchAccountListener {
	public abstract void onSwitchAccount();
}
