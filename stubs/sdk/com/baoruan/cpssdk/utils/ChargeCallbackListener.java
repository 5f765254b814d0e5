/*
 * Stand-in for the BaoRuan/Lewan CPS SDK (com.baoruan.cpssdk), which no registry serves.
 * Told when the player leaves the charge page.
 */
package com.baoruan.cpssdk.utils;

public interface ChargeCallbackListener {
	void onExit();
}
