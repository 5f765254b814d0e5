/*
 * Stand-in for the Bodong DPay (点金) SDK (com.bodong.dpaysdk), which no registry serves.
 * Told of a recharge: submitted to the platform, then finished (null: the player left the recharge page).
 */
package com.bodong.dpaysdk.listener;

import com.bodong.dpaysdk.entity.DPayRechargeOrder;

public interface DPayRechargeListener {
	void onRechargeFinished(DPayRechargeOrder order);

	void onRechargeSubmitted(DPayRechargeOrder order);
}
