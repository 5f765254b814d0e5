/*
 * Receives account-binding results for AccountBindActivity. Only the manual-bind callback does any
 * work: it first closes the activity's progress dialog, then posts either the pending message or
 * the error message. The other two callbacks are empty.
 */
package mobi.ixletro.account;

final class AccountBindResultListener implements
		mobi.quadelia.account.AccountBindCallback {

	final AccountBindActivity activity;
	
	AccountBindResultListener(AccountBindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void accountBind(boolean success, String message,
			boolean isLogined, boolean isFast) {
	}

	@Override
	public final void manualAccountBind(boolean success, String message) {

		// The dialog may never have been created, so it is checked for null before isShowing and
		// dismiss are called.
		if (activity.progressDialog != null) {
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		}
		
		if (success) {
			// On success an empty string is posted, and on failure the callback's own message text
			// is passed on.
			activity.postMessage(activity.msgPending, "");
		} else {
			activity.postMessage(activity.msgError, message);
		}
		
	}

	@Override
	public final void phoneBind(boolean success, String message,
			boolean isAccountExisted) {
	}

}
