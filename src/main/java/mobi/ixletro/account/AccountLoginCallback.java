/*
 * Receives login results for the account home screen. It first dismisses the login dialog if it is
 * showing. On success it shows the logged-in layout, or finishes the activity when it was opened
 * for an SDK login. On failure it posts the message as an alert for the home handler; logout and
 * middleware results are ignored.
 */
package mobi.ixletro.account;

import mobi.quadelia.account.LoginCallback2;

final class AccountLoginCallback implements LoginCallback2 {
    final AccountHomeActivity activity;

    AccountLoginCallback(AccountHomeActivity accountHomeActivity) {
        activity = accountHomeActivity;
    }

    @Override
    public final void login(boolean success, String message) {
        if (activity.loginDialog != null && activity.loginDialog.isShowing()) {
            activity.loginDialog.dismiss();
        }
        if (success) {
            if (!activity.sdkLogin) {
                activity.showLoggedInLayout();
            } else {
                activity.finish();
            }
        } else {
            activity.postMessage(activity.alertWhat, message);
        }
    }

    @Override
    public final void logout(boolean success) {
    }

    @Override
    public final void middlewareLogin(boolean success, String message) {
    }
}
