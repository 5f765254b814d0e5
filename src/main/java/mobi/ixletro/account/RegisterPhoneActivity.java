/*
 * Screen for registering an account by phone number. The user first requests a verification code:
 * the number is checked against a mobile-number pattern, VerifyCodeTimer starts, and
 * AccountManager is asked for the code. Once phoneValid, verifyValid and pwdValid are all true,
 * the next-step button calls bindPhone with the password and profile defaults. Each listener is
 * added to AccountManager just before the call whose result it receives, and all are removed in
 * onDestroy. sendResultMessage and loginAfterRegister are static helpers that take the activity as
 * an argument.
 */
package mobi.ixletro.account;

import android.app.Activity;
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

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.quadelia.account.AccountBindCallback;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.LoginCallback2;
import mobi.quadelia.account.ResultListener;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.sdk.J7Control;

public class RegisterPhoneActivity extends Activity implements
		View.OnClickListener {

	private Button registerButton;
	private Button nextStepButton;
	Button getVerifyButton;
	TextView pwdHintView;

	private EditText phoneInput;
	private EditText verifyInput;
	private EditText pwdInput;

	private String phoneNumber;
	private String verifyCode;
	private String password;

	ProgressDialog registerDialog;
	ProgressDialog loginDialog;

	AccountManager accountManager;

	Context context;

	/**
	 * Filled from the j7_user_email string resource in onCreate and sent as the email extra. The
	 * user never types it.
	 */
	private String email;

	private VerifyCodeTimer countdownThread;

	/** 手机号是否有效 */
	boolean phoneValid = false;

	/**
	 * Starts false; the password field starts empty, so the user must enter a password.
	 */
	boolean pwdValid = false;

	/**
	 * Checked together with phoneValid and pwdValid before registering. It also decides which
	 * warning toast appears.
	 */
	boolean verifyValid = false;

	/**
	 * Profile defaults sent unchanged in the bindPhone extras; no control on this screen changes
	 * them.
	 */
	private String photo = "1";
	private String sex = "1";

	int pendingCount = 0;

	int verifyState = 1;

	AccountBindCallback registerListener = new PhoneBindCallback(this);

	LoginCallback2 loginListener = new PhoneLoginCallback(this);

	ResultListener verifyListener = new PhoneErrorCallback(this);

	Handler handler = new RegisterPhoneHandler(this);

	/**
	 * 读取用户输入的手机号
	 */
	private void readPhoneInput() {
		// phoneNumber is read again from the field before each use, so edits made after an earlier
		// request are picked up.
		phoneNumber = phoneInput.getText().toString();
	}

	/**
	 * Posts a message carrying the given text under "msg" to the handler.
	 */
	static void sendResultMessage(RegisterPhoneActivity activity, int what,
			String msg) {
		Message message = new Message();
		message.what = what;
		Bundle bundle = new Bundle();
		bundle.putCharSequence("msg", msg);
		message.setData(bundle);
		// sendMessage only queues the message. The handler runs it later on its own looper, not
		// inside this call.
		activity.handler.sendMessage(message);
	}

	/**
	 * Shows the login progress dialog and logs in with the stored account.
	 */
	static void loginAfterRegister(RegisterPhoneActivity activity) {
		activity.loginDialog = ProgressDialog.show(
				activity,
				activity.getResources().getString(
						DeviceUtils.getResourceId(activity.context,
								"j7_logining", "string")),
				activity.getResources().getString(
						DeviceUtils.getResourceId(activity.context,
								"j7_waiting", "string")));
		// The listener is added before login2 so it is already in place when the login result is
		// reported.
		activity.accountManager
				.addMiddlewareListener(activity.loginListener);
		// Logs in with the user name and decrypted password that AccountManager already holds, not
		// with the fields of this form.
		activity.accountManager.login2(
				activity.accountManager.getUserName(),
				activity.accountManager.getDecryptedPwd());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		int id = v.getId();

		if (id == DeviceUtils.getResourceId(context, "j7_btn_back", "id")) {
			this.finish();
		} else if (id == DeviceUtils.getResourceId(context,
				"j7_btn_phone_register", "id")) {

		} else if (id == DeviceUtils.getResourceId(context,
				"j7_btn_next_step", "id")) {

			// All three flags must be true. The inputs are then read fresh and registration
			// starts.
			if (pwdValid && phoneValid && verifyValid) {
				readPhoneInput();
				this.verifyCode = verifyInput.getText().toString();
				this.password = pwdInput.getText().toString();

				registerDialog = ProgressDialog
						.show(RegisterPhoneActivity.this,
								getResources()
										.getString(
												DeviceUtils.getResourceId(
														context,
														"j7_registering",
														"string")),
								getResources()
										.getString(
												DeviceUtils.getResourceId(
														context, "j7_waiting",
														"string")));

				// Added before bindPhone so registerListener receives the bind result.
				accountManager.addAccountBindListener(registerListener);
				// The new account's nickname is the j7_guest string resource, not user input.
				String nickName = context.getResources().getString(
						DeviceUtils.getResourceId(context, "j7_guest",
								"string"));

				Map<String, Object> extras = new HashMap<String, Object>();
				extras.put("nickName", nickName);
				extras.put("pwd", this.password);
				extras.put("email", this.email);
				extras.put("photo", this.photo);
				extras.put("sex", this.sex);
				accountManager.bindPhone(phoneNumber, verifyCode, extras);

			}

			// Warnings are checked in the order phone, code, password, so only the first failing
			// one is shown. When all three pass, no toast appears.
			if (!phoneValid) {
				Toast.makeText(
						this,
						DeviceUtils.getResourceId(context,
								"j7_phone_user_input_incorrect", "string"),
						Toast.LENGTH_SHORT).show();
			} else {
				if (!verifyValid) {
					Toast.makeText(
							this,
							DeviceUtils.getResourceId(context,
									"j7_phone_pwd_input_incorrect", "string"),
							Toast.LENGTH_SHORT).show();
				} else {

					if (!pwdValid) {
						Toast.makeText(
								this,
								DeviceUtils
										.getResourceId(context,
												"j7_pwd_input_incorrect",
												"string"), Toast.LENGTH_SHORT)
								.show();
					}

				}
			}

		} else if (id == DeviceUtils.getResourceId(context,
				"j7_btn_get_verify", "id")) {
			readPhoneInput();

			if (phoneValid) {

				// matches() requires the whole input to fit one alternative. That means eleven
				// digits: 13 followed by any digit, 15 followed by one of 0125689, or 18 followed
				// by 0–3 or 5–9. For example, 13812345678 passes, while 14712345678 is rejected
				// with the toast below.
				Pattern pattern = Pattern
						.compile("^13[0-9]{1}[0-9]{8}$|15[0125689]{1}[0-9]{8}$|18[0-3,5-9]{1}[0-9]{8}$");
				Matcher matcher = pattern.matcher(this.phoneNumber);

				if (matcher.matches()) {

					Toast.makeText(
							this,
							DeviceUtils.getResourceId(context,
									"j7_wait_verify", "string"),
							Toast.LENGTH_SHORT).show();
					// The countdown starts before the code is requested, and every accepted tap
					// creates a new timer.
					countdownThread = new VerifyCodeTimer(this);
					countdownThread.start();
					// verifyListener is added before the request so it is in place when
					// AccountManager reports the outcome.
					accountManager.addAsListener(verifyListener);

					accountManager.requestPhoneValidCode(phoneNumber, false);

				} else {
					Toast.makeText(
							this,
							DeviceUtils.getResourceId(context,
									"j7_phone_user_input_incorrect", "string"),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(
						this,
						DeviceUtils.getResourceId(context,
								"j7_phone_user_input_incorrect", "string"),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(DeviceUtils.getResourceId(this, "j7_register_phone",
				"layout"));

		context = this;
		email = getResources().getString(
				DeviceUtils.getResourceId(context, "j7_user_email", "string"));

		accountManager = AccountManager.getInstance(this);

		pwdHintView = (TextView) findViewById(DeviceUtils.getResourceId(
				context, "j7_text_pwdinput_hint", "id"));
		registerButton = (Button) findViewById(DeviceUtils.getResourceId(
				context, "j7_btn_phone_register", "id"));
		nextStepButton = (Button) findViewById(DeviceUtils.getResourceId(
				context, "j7_btn_next_step", "id"));
		getVerifyButton = (Button) findViewById(DeviceUtils.getResourceId(
				context, "j7_btn_get_verify", "id"));

		phoneInput = (EditText) findViewById(DeviceUtils.getResourceId(context,
				"j7_phone_account_input", "id"));
		verifyInput = (EditText) findViewById(DeviceUtils.getResourceId(
				context, "j7_phone_verify_input", "id"));
		pwdInput = (EditText) findViewById(DeviceUtils.getResourceId(context,
				"j7_pwd_input", "id"));
		nextStepButton.setOnClickListener(this);
		getVerifyButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		phoneInput.addTextChangedListener(new PhoneInputWatcher(this));
		verifyInput.addTextChangedListener(new CodeInputWatcher(this));
		pwdInput.addTextChangedListener(new PhonePasswordWatcher(this));

		J7Control.getIntence(context).isOrientation(this);

		context = this;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// All three listeners are removed when the screen is destroyed, whether or not their
		// requests were ever made.
		accountManager.removeMiddlewareListener(loginListener);
		accountManager.removeAccountBindListener(registerListener);

		accountManager.removeAsListener(verifyListener);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

}
