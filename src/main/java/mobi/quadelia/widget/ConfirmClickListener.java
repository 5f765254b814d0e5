/*
 * Handles the confirm button of SecurityQuestionDialog. It sends the selected question and the
 * typed answer to the account manager and shows the waiting dialog, or shows a toast explaining
 * what is missing.
 */
package mobi.quadelia.widget;

import android.view.View;
import android.widget.Toast;

import mobi.quadelia.util.DeviceUtils;

final class ConfirmClickListener implements android.view.View.OnClickListener {
    final SecurityQuestionDialog owner;

    ConfirmClickListener(SecurityQuestionDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        // questionsLoaded only turns true once the spinner has been touched, so an untouched
        // spinner falls through to the last branch even when an answer is typed.
        if (!owner.answerField.getText().toString().equals("") && owner.questionsLoaded) {
            owner.manager.setPwdProtection(owner.selectedQuestion, owner.answerField.getText().toString());
            owner.waitingDialog.show();
        } else if (owner.questionsLoaded && owner.answerField.getText().toString().equals("")) {
            Toast.makeText(owner.context, DeviceUtils.getResourceId(owner.context, "j7_answer_null", "string"), Toast.LENGTH_SHORT).show();
        } else {
            // Reached whenever the spinner was never touched, whatever the answer field holds.
            Toast.makeText(owner.context, DeviceUtils.getResourceId(owner.context, "j7_select_password_help_question", "string"), Toast.LENGTH_SHORT).show();
        }
    }
}
