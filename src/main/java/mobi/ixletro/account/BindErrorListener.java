/*
 * Reports failed outcomes on the phone bind screen by posting the message under the verify code,
 * which the bind handler shows in a prompt dialog; successes are ignored.
 */
package mobi.ixletro.account;

import mobi.quadelia.account.ResultListener;

final class BindErrorListener implements ResultListener {
    final AccountBindPhoneActivity activity;
    BindErrorListener(AccountBindPhoneActivity accountBindPhoneActivity) {
        activity = accountBindPhoneActivity;
    }
    
    @Override
    public final void onOutcome(boolean result, String message) {
        if (!result) {
            activity.postMessage(activity.stateVerify, message);
        }
    }
}
