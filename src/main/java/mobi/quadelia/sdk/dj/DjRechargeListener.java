/*
 * Turns DPay recharge results into a pay-process code for the caller. A finished order with status
 * 1 is reported to the pay server and ends with 0, any other status ends with -3, and a null order
 * ends with -1.
 */
package mobi.quadelia.sdk.dj;

import android.util.Log;

import com.bodong.dpaysdk.entity.DPayRechargeOrder;
import com.bodong.dpaysdk.listener.DPayRechargeListener;

final class DjRechargeListener implements DPayRechargeListener{
	final DjUtils utils;
	DjRechargeListener(DjUtils u) {
		this.utils = u;
	}

	@Override
	public void onRechargeFinished(DPayRechargeOrder order) {
		// Starts as failure and switches to "0" only when the platform reports status 1.
		String status = "1";
		if(order!=null){
			String pChargeId = order.rechargeId;// 平台充值订单号
			String alinkChargeId = order.uRechargeId;// 开发者传入订单号
			String extra = order.extra;
			int chargeStatus = order.status;//充值状态 1为成功
			float mondyChargeGot = order.money;// 用户充值金额（人民币）
			int gameCoinChargeGot = order.amount;// 游戏币金额
			if (chargeStatus ==1){
				status = "0";
				utils.payToAppByQihooCallBack("0", "充值成功");
			}	
			
			Log.i("DjUtils","充值订单号："+pChargeId+" 开发者传入订单号："+
					alinkChargeId+" extra："+extra
					+" 充值订单状态："+ chargeStatus
					+" 用户充值金额（人民币）："+ mondyChargeGot+
					" 用户充值金额（游戏币）："+gameCoinChargeGot);
			if(status.equals("0")){
				utils.payListener.finishPayProcess(0);
			}else {
				utils.payListener.finishPayProcess(-3);
			}
		}else{
			Log.i("DjUtils","感谢使用点金游戏平台充值，欢迎下次回来～");
			// payListener is read without a null check, so payDj must have run first.
			utils.payListener.finishPayProcess(-1);
		}
	}

	@Override
	public void onRechargeSubmitted(DPayRechargeOrder order) {
		Log.i("DjUtils","订单已经提交平台服务器："+order.rechargeId+" 开发者传入订单号："+order.uRechargeId+
				" extra："+order.extra+" 用户充值金额（人民币）："+
				order.money+" 用户充值金额（游戏币）："+order.amount);
	}

}
