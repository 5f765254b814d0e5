/*
 * On any touch of the question spinner, marks the questions as loaded and refreshes the adapter,
 * so the closed row shows the real question instead of the prompt. It returns false so the spinner
 * still handles the touch itself.
 */
package mobi.quadelia.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;

final class SpinnerTouchListener implements android.view.View.OnTouchListener {
    final SecurityQuestionDialog owner;

    SpinnerTouchListener(SecurityQuestionDialog dialog) {
        owner = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        owner.questionsLoaded = true;
        ((BaseAdapter) owner.spinnerAdapter).notifyDataSetChanged();
        return false;
    }
}
