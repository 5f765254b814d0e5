/*
 * Answers the home screen's question dialog. A yes posts the bind-type code with an empty message,
 * which makes the home handler hide the question button; a no does nothing.
 */
package mobi.ixletro.account;

import mobi.quadelia.widget.QuestionCallback;

final class ConfirmCallbackImpl implements QuestionCallback {
    final AccountHomeActivity activity;

    ConfirmCallbackImpl(AccountHomeActivity accountHomeActivity) {
        activity = accountHomeActivity;
    }

    @Override
    public final void onResult(boolean b) {
        if (b) {
            activity.postMessage(activity.bindTypeCode, "");
        }
    }
}
