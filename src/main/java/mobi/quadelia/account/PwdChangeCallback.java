/*
 * Handles the server reply to a password change and keeps a failure counter in "egame_preference".
 * On result 1, when a type-0 change was staged under "newPwd", that value is saved both as "pwd"
 * and under the user's name. When the server rejects the change, "PWDFailed" is incremented, and
 * after five rejections the current time in seconds is stored in "PWDTime". The outcome is then
 * sent to every login listener through onFirst.
 */
package mobi.quadelia.account;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class PwdChangeCallback implements TextCallback {
	final AccountManager accountManager;
	
	PwdChangeCallback(AccountManager accountManager) {
		this.accountManager = accountManager;
	}

	@Override
	public final void textLoaded(String resp) {
		boolean isSuc = false;
		String msg = "";
		
		DeviceUtils.log("e", "AccountManager", "accountPWDChange resp: " + resp);
		
		SharedPreferences sp = this.accountManager.context.getSharedPreferences("egame_preference", Context.MODE_PRIVATE);
		
		// A pwdType of -1 means no staged change was found in preferences.
		int pwdType = -1;
		String newPwd = "";
		boolean answered = false;

		if (resp != null) {
			try {
				JSONObject json = new JSONObject(resp);
				int result = json.getInt("result");
				if (result == 1) {
					isSuc = true;
				} else if (result == 0) {
					answered = true;
					msg = json.getString("msg");
				} 
				
				// The staged values are read and removed on any parsed reply, success or not, so
				// after a rejected attempt they are gone from preferences.
				pwdType = sp.getInt("pwdType", -1);
				if (pwdType == 0) {
					newPwd = sp.getString("newPwd", "");
					sp.edit().remove("newPwd").commit();
					sp.edit().remove("pwdType").commit();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			msg = this.accountManager.context.getString(DeviceUtils.getResourceId(accountManager.context, "j7_network_error", "string"));
		}

		// count failed password changes
		if (!isSuc && answered) {
			int ncount = sp.getInt("PWDFailed", 0);
			sp.edit().putInt("PWDFailed", ++ncount).commit();
			// Example: with PWDFailed at 4, this rejection makes ncount 5, so PWDTime gets the
			// current Unix seconds, the counter is removed and errorCode becomes
			// ERROR_PWD_LIMIT_TIMES. From 2, ncount becomes 3 and errorCode becomes
			// ERROR_PWD_ERROR.
			if (ncount >= 5) {
				sp.edit().putLong("PWDTime", new Date().getTime() / 1000).commit();
				sp.edit().remove("PWDFailed").commit();
				this.accountManager.errorCode = AppConfig.ERROR_PWD_LIMIT_TIMES;
			} else if (ncount < 5) {
				this.accountManager.errorCode = AppConfig.ERROR_PWD_ERROR;
			} else {
				this.accountManager.errorCode = AppConfig.ERROR_SERVER_DATA_EXCEPTION;
			}
			
		} else if (!isSuc) {
			this.accountManager.errorCode = AppConfig.ERROR_SERVER_DATA_EXCEPTION;
		} else {
			// A success clears both the failure counter and the stored lock time.
			sp.edit().remove("PWDFailed").commit();
			sp.edit().remove("PWDTime").commit();
			if (pwdType == 0) {
				sp.edit().putString("pwd", newPwd).commit();
				sp.edit().putString(this.accountManager.userName, newPwd).commit();
			}
		}
		
		for (int i = 0; i < this.accountManager.loginListeners.size(); ++i) {
			if (this.accountManager.loginListeners.get(i) != null) {
				this.accountManager.loginListeners.get(i).onFirst(isSuc, msg);
			}
		}
	}
}
