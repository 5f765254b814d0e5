/*
 * Stand-in for the Bodong DPay (点金) SDK (com.bodong.dpaysdk), which no registry serves.
 * Told when the player has signed in on the SDK's login page.
 */
package com.bodong.dpaysdk.listener;

public abstract class DPayLoginListener {
	public abstract void onLogin();
}
