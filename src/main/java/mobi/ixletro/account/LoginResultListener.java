/*
 * Handles the login that follows phone binding. It first dismisses the login dialog when it is
 * showing. On success it shows a short success toast and finishes the bind-phone activity; on
 * failure it shows a failure toast and leaves the screen open.
 */
package mobi.ixletro.account;

import android.widget.Toast;

import mobi.quadelia.account.LoginCallback2;
import mobi.quadelia.util.DeviceUtils;

final class LoginResultListener implements LoginCallback2 {
    final AccountBindPhoneActivity activity;

    LoginResultListener(AccountBindPhoneActivity accountBindPhoneActivity) {
        activity = accountBindPhoneActivity;
    }

	@Override
	public final void login(boolean result, String userName) {
        if (activity.loginDialog.isShowing() && activity.loginDialog != null) {
            activity.loginDialog.dismiss();
        }
		if (result) {
			// The resource id is passed straight to the Toast overload that looks up the text
			// itself.
			Toast.makeText(
					activity.context,
					DeviceUtils.getResourceId(activity.context, "j7_login_success",
							"string"), Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(
					activity.context,
					DeviceUtils.getResourceId(activity.context, "j7_login_fail",
							"string"), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void logout(boolean result) {
	}

	@Override
	public final void middlewareLogin(boolean result, String userName) {
	}

}
