/*
 * Dialog for changing the login or payment password, selected by pwdType. The constructor only
 * stores arguments and creates the result listener. onCreate inflates the layout, binds the views,
 * attaches the confirm, cancel and show-password listeners, builds a cancelable progress dialog
 * and registers the result listener with the account manager, which onStop unregisters.
 * ModifyConfirmClickListener validates input through getOldPwd, getNewPwd and the code fields, and
 * ModifyPasswordResultListener closes the progress dialog and reports the outcome.
 */
package mobi.quadelia.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.ResultCallback;
import mobi.quadelia.util.DeviceUtils;

public final class ModifyPasswordDialog extends Dialog {
    EditText oldPwdEdit;
    EditText newPwdEdit;
    AccountManager userManager;
    CheckBox showPwdCheckBox;
    ProgressDialog progressDialog;
    ResultCallback resultListener;
    Context context;
    int pwdType;
    /**
     * Status codes set and compared with == by ModifyConfirmClickListener; they must stay
     * distinct, and only pwdValidCode leads to a password change.
     */
    int emptyOldPwdCode = 0;
    int oldPwdTooShortCode = 1;
    int emptyNewPwdCode = 2;
    int newPwdTooShortCode = 3;
    int pwdEqualCode = 4;
    int pwdValidCode = 10;
    private TextView titleText;
    private Button confirmButton;
    private Button cancelButton;

    public ModifyPasswordDialog(Context context, int pwdType) {
        super(context, DeviceUtils.getResourceId(context, "j7_UpdateDialog", "style"));
        // Created once here so the same object is passed to addLoginListener in onCreate and
        // removeLoginListener in onStop.
        this.resultListener = new ModifyPasswordResultListener(this);
        this.context = context;
        this.pwdType = pwdType;
    }

    /**
     * Both getters read views bound in onCreate, so they work only after the dialog has been
     * created.
     */
    final String getOldPwd() {
        return this.oldPwdEdit.getText().toString();
    }

    final String getNewPwd() {
        return this.newPwdEdit.getText().toString();
    }

    final void showToast(String msg) {
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override // android.app.Dialog
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DeviceUtils.getResourceId(this.context, "j7_modify_login_password", "layout"));
        this.userManager = AccountManager.getInstance(this.context);
        this.titleText = (TextView) findViewById(DeviceUtils.getResourceId(this.context, "j7_txt_title", "id"));
        // pwdType 0 uses the login-password title and 1 the payment-password title; any other
        // value keeps the layout's own title text.
        if (this.pwdType == 0) {
            this.titleText.setText(this.context.getResources().getString(DeviceUtils.getResourceId(this.context, "j7_modify_login_pw", "string")));
        } else if (this.pwdType == 1) {
            this.titleText.setText(this.context.getResources().getString(DeviceUtils.getResourceId(this.context, "j7_modify_pay_pw", "string")));
        }
        this.newPwdEdit = (EditText) findViewById(DeviceUtils.getResourceId(this.context, "j7_edit_login_new_pw", "id"));
        this.oldPwdEdit = (EditText) findViewById(DeviceUtils.getResourceId(this.context, "j7_edit_login_old_pw", "id"));
        // For a quick user changing the login password, the old-password field is prefilled with
        // getDecryptedPwd().
        if (this.userManager.isQuickUser() && this.pwdType != 1) {
            this.oldPwdEdit.setText(this.userManager.getDecryptedPwd());
        }
        this.showPwdCheckBox = (CheckBox) findViewById(DeviceUtils.getResourceId(this.context, "j7_checkbox_pw_show", "id"));
        this.confirmButton = (Button) findViewById(DeviceUtils.getResourceId(this.context, "j7_btn_confirm_dialog", "id"));
        this.cancelButton = (Button) findViewById(DeviceUtils.getResourceId(this.context, "j7_btn_cancel_dialog", "id"));
        this.confirmButton.setOnClickListener(new ModifyConfirmClickListener(this));
        this.cancelButton.setOnClickListener(new ModifyCancelClickListener(this));
        this.showPwdCheckBox.setOnCheckedChangeListener(new ModifyPasswordVisibilityListener(this));
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setTitle(DeviceUtils.getResourceId(this.context, "j7_modifying", "string"));
        this.progressDialog.setMessage(this.context.getResources().getString(DeviceUtils.getResourceId(this.context, "j7_waiting", "string")));
        this.userManager.addLoginListener(this.resultListener);
    }

    @Override // android.app.Dialog, android.view.KeyEvent.Callback
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; Back cancels a showing progress dialog and is still
        // passed on to the default handling.
        if (keyCode == 4 && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override // android.app.Dialog
    protected final void onStop() {
        super.onStop();
        this.userManager.removeLoginListener(this.resultListener);
    }
}
