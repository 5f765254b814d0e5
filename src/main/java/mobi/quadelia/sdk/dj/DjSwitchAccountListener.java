/*
 * Is the listener DjUtils registers for DPay account switches; the outcome of a switch is handled
 * by DjExitListener through the switchingAccount flag.
 */
package mobi.quadelia.sdk.dj;

import com.bodong.dpaysdk.listener.DPaySwitchAccountListener;

final class DjSwitchAccountListener extends DPaySwitchAccountListener {
	final DjUtils utils;
	DjSwitchAccountListener(DjUtils u) {
		this.utils = u;
	}

	@Override
	public void onSwitchAccount() {
		
	}

}
