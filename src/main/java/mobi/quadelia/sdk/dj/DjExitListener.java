/*
 * Runs when the DPay SDK closes: an account switch that ends without a logged-in user cancels the
 * account binding, and the switch flag always resets.
 */
package mobi.quadelia.sdk.dj;

import com.bodong.dpaysdk.DPayManager;
import com.bodong.dpaysdk.listener.DPaySDKExitListener;

final class DjExitListener extends DPaySDKExitListener {
	final DjUtils utils;
	DjExitListener(DjUtils u) {
		this.utils = u;
	}

	@Override
	public void onExit() {
		if(utils.switchingAccount){
			if(!DPayManager.isUserLoggedIn()){
				utils.accountManager.cancelAccountBind();
			}
		}
		utils.switchingAccount = false;
	}

}
