/*
 * Phone-binding screen: the user enters a phone number, requests an SMS code, then submits the
 * phone number and code to AccountManager. Each request first registers its callback with the
 * manager: verifyCallback before requesting a code, loginCallback before binding, and bindCallback
 * before logging in again. onDestroy removes all three. The enterBindType intent extra decides
 * what back does: 0 finishes, 2 shows a progress dialog and logs in again, and 1 carries order
 * details read in onCreate. phoneValid and verifyValid are only read in this class.
 */
package mobi.ixletro.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mobi.quadelia.account.AccountBindCallback;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.LoginCallback2;
import mobi.quadelia.account.ResultListener;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.widget.MarqueeTextView;

public class AccountBindPhoneActivity extends Activity implements
		android.view.View.OnClickListener {
	private AccountManager accountManager;

	private SmsCountdownTimer countDownThread;
	ProgressDialog bindingDialog;
	ProgressDialog loginDialog;

	private Button registerButton;
	private Button nextStepButton;
	private Button backButton;

	private String emailHint;

	Context context;
	Button getVerifyButton;

	private String phone;
	private String verifyCode;

	boolean phoneValid = false;
	boolean verifyValid = false;

	private EditText phoneInput;
	private EditText verifyInput;
	private int bindType = 0;
	int stateClose = 0;
	int stateVerify = 1;

	private String orderSerial;
	private String productName;
	private String productDesc;
	private int productPrice;
	private int productId;
	private int countdownSeconds = 150;

	private final int typeClose = 0;
	private final int typeRegister = 1;
	private final int typeBindOrder = 2;

	private void readPhoneInput() {
		phone = phoneInput.getText().toString();
	}

	final void postMessage(int what, String msgString) {
		Message msg = new Message();
		msg.what = what;

		Bundle b = new Bundle();
		b.putCharSequence("msg", msgString);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	/**
	 * With bindType 1 neither branch runs, so back does nothing here. With 2, bindCallback is
	 * registered before login2, so the result of logging in with the stored user name and
	 * decrypted password reaches LoginResultListener.
	 */
	final void handleBack() {
		if (bindType == typeClose)
			finish();
		else {
			if (bindType == typeBindOrder) {

				loginDialog = ProgressDialog.show(this, getResources()
						.getString(
								DeviceUtils.getResourceId(context, "j7_logining",
										"string")),
						getResources().getString(
								DeviceUtils.getResourceId(context, "j7_waiting",
										"string")));
				accountManager.addMiddlewareListener(bindCallback);
				accountManager.login2(accountManager.getUserName(),
						accountManager.getDecryptedPwd());
			}
		}
	}

	@Override
	public void onClick(View v) {

		// The register button matches its own branch, which does nothing.
		if (v.getId() == DeviceUtils.getResourceId(context, "j7_btn_back", "id"))
			handleBack();
		else if (v.getId() == DeviceUtils.getResourceId(context,
				"j7_btn_phone_register", "id")) {

		} else if (v.getId() == DeviceUtils.getResourceId(context,
				"j7_btn_next_step", "id")) {
			// Binds only when both flags are true; otherwise the toast names the bad input: only
			// the phone, only the code, or both.
			if (this.verifyValid && this.phoneValid) {
				readPhoneInput();
				verifyCode = verifyInput.getText().toString();
				bindingDialog = ProgressDialog.show(this, getResources()
						.getString(
								DeviceUtils
										.getResourceId(context, "j7_binding",
												"string")),
						getResources().getString(DeviceUtils.getResourceId(
								context, "j7_waiting", "string")));

				accountManager.addAccountBindListener(loginCallback);

				// An empty map goes as the extra parameters; the outcome reaches
				// PhoneBindCallbackImpl through loginCallback, registered just before.
				accountManager.bindPhone(this.phone, this.verifyCode,
						new HashMap<String, String>());
			} else if (this.verifyValid && !this.phoneValid)
				Toast.makeText(this, DeviceUtils.getResourceId(context,
						"j7_phone_user_input_incorrect", "string"),
						Toast.LENGTH_SHORT).show();
			else if (!this.verifyValid && this.phoneValid)
				Toast.makeText(this, DeviceUtils.getResourceId(context,
						"j7_phone_pwd_input_incorrect", "string"),
						Toast.LENGTH_SHORT).show();
			else {
				Toast.makeText(
						this,
						DeviceUtils.getResourceId(context,
								"j7_phone_all_input_incorrect", "string"),
						Toast.LENGTH_SHORT).show();

			}

		} else if (v.getId() == DeviceUtils.getResourceId(context,
				"j7_btn_get_verify", "id")) {
			readPhoneInput();

			boolean isValid;
			// phoneValid must already be true before the pattern is tried; both failures show the
			// same toast.
			if (phoneValid) {
				// With matches() the whole input must fit one alternative, so the lone ^ and $
				// anchors change nothing. For example, 13812345678 passes, while 15312345678 fails
				// because 3 is not in 15[0125689], and anything other than 11 digits fails.
				String phoneReg = "^13[0-9]{1}[0-9]{8}$|15[0125689]{1}[0-9]{8}$|18[0-3,5-9]{1}[0-9]{8}$";
				Pattern phonePattern = Pattern.compile(phoneReg);
				Matcher matcher = phonePattern.matcher(phone);
				isValid = matcher.matches();

				if (isValid) {

					/* 验证码已发出 ，请稍等......  */
					Toast.makeText(
							this,
							DeviceUtils.getResourceId(context, "j7_wait_verify",
									"string"), Toast.LENGTH_SHORT).show();
					// A new countdown starts on each valid request, before the code request goes
					// out.
					countDownThread = new SmsCountdownTimer(this);
					countDownThread.start();

					// verifyCallback is registered before requestPhoneValidCode, so it is already
					// listening when the reply comes.
					accountManager.addAsListener(verifyCallback);
					accountManager.requestPhoneValidCode(phone, true);

					return;
				} /* 手机号码错误，确认输入！ */
				else {
					Toast.makeText(
							this,
							DeviceUtils.getResourceId(context,
									"j7_phone_user_input_incorrect", "string"),
							Toast.LENGTH_SHORT).show();
					return;
				}

			} /* 手机号码错误，确认输入！ */
			else {
				Toast.makeText(
						this,
						DeviceUtils.getResourceId(context,
								"j7_phone_user_input_incorrect", "string"),
						Toast.LENGTH_SHORT).show();
				return;
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(DeviceUtils.getResourceId(this, "j7_phone_bind",
				"layout"));

		Intent intent = getIntent();
		// A missing extra defaults to 0, the mode where back simply finishes.
		bindType = intent.getIntExtra("enterBindType", 0);

		context = this;
		accountManager = AccountManager.getInstance(this);
		J7Control.getIntence(context).isOrientation(this);

		// getExtras is non-null here, since enterBindType had to be present to read 1; missing
		// product keys read as null or 0.
		if (bindType == 1) {
			Bundle extra = intent.getExtras();
			orderSerial = extra.getString("orderSerial");
			productName = extra.getString("productName");
			productDesc = extra.getString("productDesc");
			productPrice = extra.getInt("productPrice");
			productId = extra.getInt("productId");
		}

		context = this;
		emailHint = getResources().getString(
				DeviceUtils.getResourceId(context, "j7_user_email", "string"));

		MarqueeTextView tv = (MarqueeTextView) findViewById(DeviceUtils
				.getResourceId(context, "j7_catalog_name", "id"));
		tv.setText(context.getResources().getString(
				DeviceUtils.getResourceId(context, "j7_phone_bind", "string")));

		registerButton = ((Button) findViewById(DeviceUtils.getResourceId(
				context, "j7_btn_phone_register", "id")));
		nextStepButton = ((Button) findViewById(DeviceUtils.getResourceId(
				context, "j7_btn_next_step", "id")));
		getVerifyButton = (Button) findViewById(DeviceUtils.getResourceId(
				context, "j7_btn_get_verify", "id"));
		phoneInput = (EditText) findViewById(DeviceUtils.getResourceId(context,
				"j7_phone_account_input", "id"));

		verifyInput = (EditText) findViewById(DeviceUtils.getResourceId(
				context, "j7_phone_verify_input", "id"));
		backButton = (Button) findViewById(DeviceUtils.getResourceId(context,
				"j7_btn_back", "id"));

		nextStepButton.setOnClickListener(this);
		getVerifyButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		phoneInput.addTextChangedListener(new PhoneLengthTextWatcher(this));
		verifyInput.addTextChangedListener(new PasswordLengthTextWatcher(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes all three listeners whether or not the matching request was ever made.
		accountManager.removeMiddlewareListener(bindCallback);
		accountManager.removeAccountBindListener(loginCallback);
		accountManager.removeAsListener(verifyCallback);
	}

	AccountBindCallback loginCallback = new PhoneBindCallbackImpl(this);

	ResultListener verifyCallback = new BindErrorListener(this);

	LoginCallback2 bindCallback = new LoginResultListener(this);

	/**
	 * Back is consumed only for type 2, where the new login runs; for 0 and 1 the default back
	 * handling still follows handleBack.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent evt) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			if (bindType == typeBindOrder)
				return true;
		}
		return super.onKeyDown(keyCode, evt);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Created during construction, so postMessage can queue messages for PhoneBindHandler from the
	 * start.
	 */
	Handler handler = new PhoneBindHandler(this);

}
