/*
 * Dialog for setting a password, with two entry fields, a show-password checkbox and confirm and
 * cancel buttons. All styles, layouts, views and strings are looked up by name through
 * DeviceUtils.getResourceId. onCreate builds the views and registers resultListener with the
 * AccountManager. onStop removes it again, and ChangePasswordResultListener also removes it once a
 * result arrives. checkPasswords turns the two fields into a numeric problem code, and showNotice
 * displays a message as a short toast.
 */
package mobi.quadelia.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.ResultCallback;
import mobi.quadelia.util.DeviceUtils;

public final class ChangePasswordDialog extends Dialog {
    /**
     * Set only in onCreate, so onStop expects onCreate to have run first.
     */
    AccountManager accountManager;
    EditText newPasswordField;
    EditText oldPasswordField;
    Context context;
    /**
     * Together with the codes below this gives 0 first field empty, 1 first too short, 2 second
     * empty, 3 second too short and 4 mismatch.
     */
    int codeEmpty;
    int codeNewEmpty;
    int codeNewTooShort;
    int codeMismatch;
    ToggleCallback callback;
    /**
     * codeTooShort and codeOk are set at declaration; the other codes are set in the constructor.
     */
    int codeTooShort = 1;
    /**
     * codeOk is 10, which keeps it apart from every problem code.
     */
    int codeOk = 10;
    private TextView oldPasswordLabel;
    private TextView titleView;
    private Button confirmButton;
    private Button cancelButton;
    private TextView newPasswordLabel;
    private TextView noticeView;
    CheckBox showPasswordBox;
    ResultCallback resultListener;

    public ChangePasswordDialog(Context context) {
        super(context, DeviceUtils.getResourceId(context, "j7_UpdateDialog", "style"));
        codeEmpty = 0;
        codeNewEmpty = 2;
        codeNewTooShort = 3;
        codeMismatch = 4;
        // Created once per dialog, so the same listener object can be both registered and removed.
        resultListener = new ChangePasswordResultListener(this);
        this.context = context;
    }

    /**
     * Reads the second field's current text on every call.
     */
    final String getNewPassword() {
        return newPasswordField.getText().toString();
    }

    static void showNotice(ChangePasswordDialog dialog, String message) {
        Toast.makeText(dialog.context, message, Toast.LENGTH_SHORT).show();
    }

    // Returns the code of the first problem found in the entered passwords, or codeOk.
    static int checkPasswords(ChangePasswordDialog dialog) {
        String password = dialog.oldPasswordField.getText().toString();
        String confirmation = dialog.getNewPassword();
        // The checks run in order and the first failure wins. For example, "abc" with an empty
        // second field returns codeTooShort (1), not codeNewEmpty (2).
        if (password.equals("")) {
            return dialog.codeEmpty;
        }
        if (password.length() < 6) {
            return dialog.codeTooShort;
        }
        if (confirmation.equals("")) {
            return dialog.codeNewEmpty;
        }
        if (confirmation.length() < 6) {
            return dialog.codeNewTooShort;
        }
        // For example, "secret1" against "secret2" passes both length checks and returns
        // codeMismatch (4).
        if (!password.equals(confirmation)) {
            return dialog.codeMismatch;
        }
        return dialog.codeOk;
    }

    public final void setCallback(ToggleCallback callback) {
        this.callback = callback;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(DeviceUtils.getResourceId(context, "j7_modify_login_password", "layout"));
        // The AccountManager is fetched here rather than in the constructor, so it exists only
        // once the dialog has been created.
        accountManager = AccountManager.getInstance(context);
        noticeView = (TextView) findViewById(DeviceUtils.getResourceId(context, "txt_chargepwd_notice", "id"));
        // Forces the notice text visible whatever the layout sets.
        noticeView.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(DeviceUtils.getResourceId(context, "j7_txt_title", "id"));
        titleView.setText(context.getResources().getString(DeviceUtils.getResourceId(context, "j7_init_charge_password", "string")));
        oldPasswordLabel = (TextView) findViewById(DeviceUtils.getResourceId(context, "j7_txt_modify_login_old_pw", "id"));
        oldPasswordLabel.setText(context.getResources().getString(DeviceUtils.getResourceId(context, "j7_new_password_blank", "string")));
        newPasswordLabel = (TextView) findViewById(DeviceUtils.getResourceId(context, "j7_txt_modify_login_new_pw", "id"));
        newPasswordLabel.setText(context.getResources().getString(DeviceUtils.getResourceId(context, "j7_confirm_password", "string")));
        newPasswordField = (EditText)findViewById(DeviceUtils.getResourceId(context, "j7_edit_login_new_pw", "id"));
        // Both fields get the same hint string.
        newPasswordField.setHint(context.getResources().getString(DeviceUtils.getResourceId(context, "j7_hint_inpud_pwd", "string")));
        oldPasswordField = (EditText)findViewById(DeviceUtils.getResourceId(context, "j7_edit_login_old_pw", "id"));
        oldPasswordField.setHint(context.getResources().getString(DeviceUtils.getResourceId(context, "j7_hint_inpud_pwd", "string")));
        showPasswordBox = (CheckBox)findViewById(DeviceUtils.getResourceId(context, "j7_checkbox_pw_show", "id"));
        confirmButton = (Button)findViewById(DeviceUtils.getResourceId(context, "j7_btn_confirm_dialog", "id"));
        cancelButton = (Button)findViewById(DeviceUtils.getResourceId(context, "j7_btn_cancel_dialog", "id"));
        confirmButton.setOnClickListener(new PwdConfirmClickListener(this));
        cancelButton.setOnClickListener(new PwdCancelClickListener(this));
        // From here on, account results reach ChangePasswordResultListener until onStop or that
        // listener removes it.
        accountManager.addLoginListener(resultListener);
        // The checkbox listener receives this dialog and so can reach both password fields.
        showPasswordBox.setOnCheckedChangeListener(new PasswordDialogVisibilityListener(this));
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent event) {
        return super.onKeyDown(i, event);
    }

    @Override
    protected final void onStop() {
        super.onStop();
        // Pairs with the registration in onCreate.
        accountManager.removeLoginListener(resultListener);
    }
}
