/*
 * Registers a new account from a user name and password typed into two fields, or starts quick
 * registration instead when the intent sets quickReg. Watchers on both fields are given the
 * activity, and the next-step button acts on the accountValid and passwordValid flags: both true
 * sends the registration through AccountManager with RegisterCallback listening, otherwise a toast
 * names the bad input. Static helpers, called with the activity, post prompt messages to
 * RegisterHandler, ask about binding a phone, resend the last registration or log in with stored
 * credentials. Listeners added for registration and login are removed in onDestroy.
 */
package mobi.ixletro.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.LoginCallback2;
import mobi.quadelia.account.ResultCallback;
import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.util.DeviceUtils;

/**
 * 注册页
 */
public class RegisterActivity extends Activity implements View.OnClickListener {

	// 页面控件
	private Button nextButton, phoneRegisterButton;

	ProgressDialog loginDialog, registerDialog, quickRegDialog;

	EditText accountInput, pwdInput;

	Context context;

	AccountManager userManager;

	/**
	 * account and password stay null until the first valid next-step click; email is always the
	 * default string loaded from resources in onCreate.
	 */
	private String  account, password, email;

	/**
	 * Both start false, so the next-step button only shows toasts until the flags become true.
	 */
	boolean passwordValid = false;
	boolean accountValid = false;

	/**
	 * Both are sent unchanged as 1 with every registration, first or retried.
	 */
	private int regType = 1;//注册类型
	private int regChannel=1;//注册渠道
	int state = 0;

	//是否快速注册
	private boolean quickReg = false;

	/**
	 * Listener for registration results, added to AccountManager before each register call.
	 */
	ResultCallback userListener = new RegisterCallback(this);

	/**
	 * Listener for the follow-up login, added before login2 is called.
	 */
	LoginCallback2 logoutListener = new LoginCallback(this);

	TextView userHintView;
	TextView pwdHintView;

	Handler handler = new RegisterHandler(this);

	/**
	 * what of the messages that RegisterHandler shows as a prompt dialog.
	 */
	int promptWhat = 1;

	/**
	 * The text travels in the message's Bundle under the key msg, so the handler must read that
	 * key; what picks the handler's action.
	 */
	static void sendMessage(RegisterActivity activity, int what, String msg) {
		Message message = new Message();
		message.what = what;
		Bundle bundle = new Bundle();
		bundle.putCharSequence("msg", msg);
		message.setData(bundle);
		activity.handler.sendMessage(message);
	}

	//提示注册后绑定手机
	static void showBindPhoneDialog(RegisterActivity activity) {
		// Not cancelable, so the user must choose confirm or cancel; each button has its own
		// listener class holding the activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setMessage(activity.context.getResources().getString(
				DeviceUtils.getResourceId(activity.context, "j7_register_to_bind_phone", "string")));
		builder.setTitle(activity.context.getResources().getString(
				DeviceUtils.getResourceId(activity.context, "j7_promt", "string")));
		builder.setCancelable(false);
		builder.setPositiveButton(activity.context.getResources().getString(
				DeviceUtils.getResourceId(activity.context, "j7_confirm", "string")),
				new BindPhoneClickListener(activity));
		builder.setNegativeButton(activity.context.getResources().getString(
				DeviceUtils.getResourceId(activity.context, "j7_msg_btn_cancel", "string")),
				new BindPhoneCancelListener(activity));
		builder.create().show();
	}

	//重新发送注册请求，账号和密码用上次输入的
	static void retryRegister(RegisterActivity activity) {
		// Resends the account and password kept from the last next-step click; if there was none,
		// both are null.
		activity.registerDialog = ProgressDialog.show(activity, activity.getResources().getString(
				DeviceUtils.getResourceId(activity.context, "j7_registering", "string")), activity.getResources().getString(
				DeviceUtils.getResourceId(activity.context, "j7_waiting", "string")));
		// The listener is added again on every retry before the request goes out.
		activity.userManager.addLoginListener(activity.userListener);
		activity.userManager.register(activity.account, activity.password, activity.email, activity.regType, activity.regChannel);
	}

	static void login(RegisterActivity activity) {
		activity.loginDialog = ProgressDialog.show(activity,
				activity.getResources().getString(DeviceUtils.getResourceId(activity.context, "j7_logining", "string")),
				activity.getResources().getString(DeviceUtils.getResourceId(activity.context, "j7_waiting", "string")));
		activity.userManager.addMiddlewareListener(activity.logoutListener);
		// Logs in with the name and decrypted password AccountManager already holds, not with the
		// text in the input fields.
		activity.userManager.login2(activity.userManager.getUserName(), activity.userManager.getDecryptedPwd());
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();

		if (id == DeviceUtils.getResourceId(context, "j7_btn_back", "id")) {
			finish();
		}
        else if (id != DeviceUtils.getResourceId(context, "j7_btn_phone_register", "id")
        		&& id == DeviceUtils.getResourceId(context, "j7_btn_next_step", "id")) {

			//注册前校验输入
			if (accountValid && passwordValid) {
				// Inputs are copied into fields here so retryRegister can resend the same values.
				account = accountInput.getText().toString();
				password = pwdInput.getText().toString();
				registerDialog = ProgressDialog.show(RegisterActivity.this, getResources().getString(
						DeviceUtils.getResourceId(context, "j7_registering", "string")), getResources().getString(
						DeviceUtils.getResourceId(context, "j7_waiting", "string")));

				// Added before register is called so it is in place for any result that call
				// reports.
				userManager.addLoginListener(userListener);

				userManager.getNickName();

				userManager.register(account, password, email, regType, regChannel);
				
			} 
			else if (accountValid && !passwordValid) {
				// Each branch shows the toast for whichever flag is false; both false gets the
				// combined message.
				Toast.makeText(RegisterActivity.this,
						DeviceUtils.getResourceId(context, "j7_pwd_input_incorrect", "string"),
						Toast.LENGTH_SHORT).show();
			} 
			else if (!accountValid && passwordValid) {
				Toast.makeText(RegisterActivity.this,
						DeviceUtils.getResourceId(context, "j7_user_input_incorrect", "string"),
						Toast.LENGTH_SHORT).show();
			} 
			else {
				Toast.makeText(RegisterActivity.this,
						DeviceUtils.getResourceId(context, "j7_all_input_incorrect", "string"),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		J7Control.getIntence( this).isOrientation(this);
		setContentView(DeviceUtils.getResourceId(this, "j7_register", "layout"));

		context = this;
		
		email=getResources().getString(
				DeviceUtils.getResourceId(context, "j7_user_email", "string"));
			
		userManager = AccountManager.getInstance(this);

		userHintView = (TextView) findViewById(DeviceUtils.getResourceId(context, "j7_text_userinput_hint", "id"));
		pwdHintView = (TextView) findViewById(DeviceUtils.getResourceId(context, "j7_text_pwdinput_hint", "id"));

		phoneRegisterButton = (Button) findViewById(DeviceUtils.getResourceId(context, "j7_btn_phone_register", "id"));
		nextButton = (Button) findViewById(DeviceUtils.getResourceId(context, "j7_btn_next_step", "id"));

		accountInput = (EditText) findViewById(DeviceUtils.getResourceId(context, "j7_account_input", "id"));
		pwdInput = (EditText) findViewById(DeviceUtils.getResourceId(context, "j7_pwd_input", "id"));

		nextButton.setOnClickListener(this);
		phoneRegisterButton.setOnClickListener(this);

		accountInput.addTextChangedListener(new UsernameWatcher(this));
		pwdInput.addTextChangedListener(new PasswordWatcher(this));

		context = this;
		J7Control.getIntence(context).isOrientation(this);
		quickReg = getIntent().getBooleanExtra("quickReg", false);
		if (quickReg) {
			// Quick registration sets its own callback with setLoginListener rather than adding
			// userListener, then asks AccountManager to check a quick-register name while a
			// progress dialog waits.
			userManager.setLoginListener(new QuickRegCallback(this));
			quickRegDialog = ProgressDialog.show(this, "请稍候", "正在申请账号...");
			userManager.checkQuickRegisterName();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both listeners are removed on destroy so AccountManager no longer calls into this
		// activity after it is gone.
		userManager.removeMiddlewareListener(logoutListener);
		userManager.removeLoginListener(userListener);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
