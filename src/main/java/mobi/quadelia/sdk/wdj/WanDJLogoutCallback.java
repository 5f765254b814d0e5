/*
 * Receives the result of WanDJUtils.wdjLogout; success and error are both ignored, so logout
 * changes no local state.
 */
package mobi.quadelia.sdk.wdj;

import com.brarofen.sdk.plugin.paydef.LoginCallBack;
import com.brarofen.sdk.plugin.paydef.User;

final class WanDJLogoutCallback implements LoginCallBack{
	final WanDJUtils utils;
	
	WanDJLogoutCallback(WanDJUtils wanDJUtil){
		utils=wanDJUtil;
	}
	@Override
	public final void onError(int code, String info) {
		
	}
	
	@Override
	public final void onSuccess(User user, int code) {
		
	}
}
