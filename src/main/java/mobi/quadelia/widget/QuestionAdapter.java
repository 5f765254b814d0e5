/*
 * Spinner adapter over SecurityQuestionDialog.questions. Drop-down rows use the platform dropdown
 * item and always show the real question. The closed spinner uses j7_row_spinner and shows a
 * select-a-question prompt until questionsLoaded is set, which SpinnerTouchListener does on the
 * first touch.
 */
package mobi.quadelia.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mobi.quadelia.util.DeviceUtils;

final class QuestionAdapter extends BaseAdapter {
    final SecurityQuestionDialog owner;
    /**
     * Holds only the text view of the row built last, and is reassigned on every call.
     */
    private TextView textView;

    QuestionAdapter(SecurityQuestionDialog dialog) {
        owner = dialog;
    }

    @Override
    public final int getCount() {
        // questions is filled in the dialog's onCreate, which runs before the adapter is attached.
        return owner.questions.length;
    }

    @Override
    public final View getDropDownView(int i, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled view is reused as is, and only its text is replaced.
            view = owner.inflater.inflate(android.R.layout.simple_spinner_dropdown_item, null);
        }
        textView = (TextView) view.findViewById(android.R.id.text1);
        textView.setText(owner.questions[i]);
        return view;
    }

    @Override
    public final Object getItem(int i) {
        return owner.questions[i];
    }

    @Override
    public final long getItemId(int i) {
        // Each id equals its position.
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = owner.inflater.inflate(DeviceUtils.getResourceId(owner.context, "j7_row_spinner", "layout"), null);
        }
        textView = (TextView)view.findViewById(DeviceUtils.getResourceId(owner.context, "j7_spinnerTarget", "id"));
        if (!owner.questionsLoaded) {
            // This uses the resource-id overload of setText, so the row shows the string resource,
            // whatever i is.
            textView.setText(DeviceUtils.getResourceId(owner.context, "j7_select_password_help_question", "string"));
        } else {
            textView.setText(owner.questions[i]);
        }
        return view;
    }
}
