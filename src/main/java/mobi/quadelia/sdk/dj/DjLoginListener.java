/*
 * Passes the DPay user id and session id to AccountManager for checking after login; a callback
 * without a logged-in user does nothing.
 */
package mobi.quadelia.sdk.dj;

import com.bodong.dpaysdk.DPayManager;
import com.bodong.dpaysdk.listener.DPayLoginListener;

final class DjLoginListener extends DPayLoginListener {
	final DjUtils utils;
	DjLoginListener(DjUtils u) {
		this.utils = u;
	}

	@Override
	public void onLogin() {
		if(DPayManager.isUserLoggedIn()){
			int uid = DPayManager.getUserId();
			String sessionId = DPayManager.getSessionId();
			utils.accountManager.dj91LoginValid(uid, sessionId);
		}
	}

}
