/*
 * Keeps SecurityQuestionDialog.selectedQuestion in step with the spinner. Once questionsLoaded is
 * set it uses the chosen item's text; before that it uses questions[0], so a question is always
 * picked.
 */
package mobi.quadelia.widget;

import android.view.View;
import android.widget.AdapterView;

final class QuestionSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    final SecurityQuestionDialog owner;

    QuestionSelectedListener(SecurityQuestionDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int i, long l) {
        if (owner.questionsLoaded) {
            owner.selectedQuestion = owner.questionSpinner.getSelectedItem().toString();
        } else {
            owner.selectedQuestion = owner.questions[0];
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
