/*
 * Dialog for choosing a security question and giving an answer. The constructor builds the spinner
 * adapter and listeners and fetches the AccountManager. onCreate loads the question array, wires
 * the spinner, creates a cancelable waiting dialog and registers resultListener as the manager's
 * bind listener. ConfirmClickListener submits the choice, PasswordResultListener handles the
 * reply, and CancelClickListener reports false, all through callback, which setCallback supplies.
 */
package mobi.quadelia.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.BoolResultCallback;
import mobi.quadelia.util.DeviceUtils;

public final class SecurityQuestionDialog extends Dialog {
    EditText answerField;
    Context context;
    /**
     * Written by QuestionSelectedListener and sent by ConfirmClickListener.
     */
    String selectedQuestion;
    QuestionCallback callback;
    String questions[];
    /**
     * False until the spinner is first touched. It decides whether the closed spinner shows a
     * prompt and whether confirm submits.
     */
    boolean questionsLoaded;
    /**
     * Shown when an answer is submitted and dismissed by PasswordResultListener.
     */
    ProgressDialog waitingDialog;
    Spinner questionSpinner;
    AccountManager manager;
    private Button cancelButton;
    private Button confirmButton;
    private View.OnTouchListener spinnerTouchListener;
    SpinnerAdapter spinnerAdapter;
    AdapterView.OnItemSelectedListener itemSelectedListener;
    BoolResultCallback resultListener;
    LayoutInflater inflater;

    public SecurityQuestionDialog(Context context) {
        super(context, DeviceUtils.getResourceId(context, "j7_UpdateDialog", "style"));
        questionsLoaded = false;
        spinnerTouchListener = new SpinnerTouchListener(this);
        spinnerAdapter = new QuestionAdapter(this);
        itemSelectedListener = new QuestionSelectedListener(this);
        resultListener = new PasswordResultListener(this);
        this.context = context;
        manager = AccountManager.getInstance(this.context);
        inflater = LayoutInflater.from(context);
    }

    public final void setCallback(QuestionCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(DeviceUtils.getResourceId(context, "j7_set_password_help_question", "layout"));
        confirmButton = (Button) findViewById(DeviceUtils.getResourceId(context, "j7_btn_confirm_dialog", "id"));
        cancelButton = (Button) findViewById(DeviceUtils.getResourceId(context, "j7_btn_cancel_dialog", "id"));
        answerField = (EditText) findViewById(DeviceUtils.getResourceId(context, "j7_edit_answer", "id"));
        questionSpinner = (Spinner) findViewById(DeviceUtils.getResourceId(context, "j7_spinner_question", "id"));
        // Loaded before the adapter is attached, because QuestionAdapter reads this array for its
        // count and rows.
        questions = context.getResources().getStringArray(DeviceUtils.getResourceId(context, "j7_users_question", "array"));
        questionSpinner.setOnItemSelectedListener(itemSelectedListener);
        questionSpinner.setAdapter(spinnerAdapter);
        questionSpinner.setOnTouchListener(spinnerTouchListener);
        waitingDialog = new ProgressDialog(context);
        // Uses the resource-id overload of setTitle.
        waitingDialog.setTitle(DeviceUtils.getResourceId(context, "j7_set_password_help_question", "string"));
        waitingDialog.setMessage(context.getResources().getString(DeviceUtils.getResourceId(context, "j7_waiting", "string")));
        waitingDialog.setCancelable(true);
        // From here on, the manager's bind results go to PasswordResultListener.
        manager.setBindListener(resultListener);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    protected final void onStop() {
        super.onStop();
    }
}
