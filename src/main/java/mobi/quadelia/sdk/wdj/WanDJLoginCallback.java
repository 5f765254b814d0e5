/*
 * Handles the result of the wdj login started in WanDJUtils.loginWanDJ: success hands the token
 * and uid to AccountManager for validation, while an error resets the account binding and logs the
 * code.
 */
package mobi.quadelia.sdk.wdj;

import android.util.Log;

import com.brarofen.sdk.plugin.paydef.LoginCallBack;
import com.brarofen.sdk.plugin.paydef.User;

final class WanDJLoginCallback implements LoginCallBack {
	final WanDJUtils utils;
	
	WanDJLoginCallback(WanDJUtils wanDJUtil){
		utils=wanDJUtil;
	}
	
	@Override
	public final void onError(int code, String info) {
		utils.sdkHelper.resetAccountBind();
		Log.e("wdjOnError:", "code:"+code+"  info:"+info);
	}
	
	@Override
	public final void onSuccess(User user, int code) {
		String token = user.getToken();
		Long uid = user.getUid();
		utils.sdkHelper.wdjLoginValid(token,uid);
		
	}
	
}
