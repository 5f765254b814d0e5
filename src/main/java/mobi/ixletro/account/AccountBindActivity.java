/*
 * Account-binding screen: the user types an account and password, or taps auto-bind, and the
 * choice reaches AccountManager through a message handler. onClick validates the input and posts a
 * coded Message to AccountBindHandler. bindAccount then forwards the account and password captured
 * by the last tap. Views and resources are resolved by name through DeviceUtils, so the layout
 * must define each named id. A customer-service popup is built in onCreate, opened from the
 * find-password link and dismissed on stop.
 */
package mobi.ixletro.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import mobi.quadelia.account.AccountBindCallback;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.sdk.J7GameCenter;
import mobi.quadelia.widget.MarqueeTextView;
import mobi.quadelia.widget.MyAutoCompleteTextView;

public class AccountBindActivity extends Activity implements
		android.view.View.OnClickListener, OnFocusChangeListener {

	/**
	 * Codes placed in Message.what by postMessage for AccountBindHandler to branch on.
	 */
	int msgBind = 1;
	int msgPending = 2;
	int msgError = 3;
	int msgAutoBind = 4;

	/**
	 * Packs the text under the key "msg" in the message's data Bundle and queues it on handler, so
	 * the reaction to a tap runs later as a separate message rather than inside onClick.
	 */
	final void postMessage(int what, String msgString) {
		Message msg = new Message();
		msg.what = what;

		Bundle b = new Bundle();
		b.putCharSequence("msg", msgString);
		msg.setData(b);
		handler.sendMessage(msg);
	}

	private Handler handler = new AccountBindHandler(this);
	
	@Override
	public void onClick(View view) {
		// Ids are looked up by resource name on every tap rather than through generated R
		// constants; j7_find_pwd is the underlined text view, not a button.
		int backBtnId = DeviceUtils.getResourceId(context, "j7_btn_back", "id");
		int bindBtnId = DeviceUtils.getResourceId(context, "j7_btn_bind", "id");
		int bindAutoBtnId = DeviceUtils.getResourceId(context, "j7_btn_bind_auto", "id");
		int customBtnId = DeviceUtils.getResourceId(context, "j7_find_pwd", "id");
		int id = view.getId();

		String errorMsg;

		if (id == backBtnId) {
			finish();
		} else if (id == bindBtnId) {
			// Kept in fields rather than locals because bindAccount, not this method, passes them
			// on.
			account = ((EditText) findViewById(
					DeviceUtils.getResourceId(context, "j7_account_input", "id"))).getText()
					.toString();
			password = ((EditText) findViewById(
					DeviceUtils.getResourceId(context, "j7_pwd_input", "id"))).getText()
					.toString();
			errorMsg = null;
			// An account that is empty, or that ends with the j7_account_input_account string,
			// counts as missing; an empty field therefore yields the account error and no bind
			// message.
			if (((account.length() == 0) || account.endsWith(getResources()
					.getString(
							DeviceUtils.getResourceId(context, "j7_account_input_account", "string"))))) {
				errorMsg = "请输入账号!";
			} else if ((password.length() == 0)
					|| account.endsWith(getResources().getString(
							DeviceUtils.getResourceId(context, "j7_account_input_pwd", "string")))) {
				errorMsg = "密码不能为空!";
			}
			// Each bind tap sends exactly one message: msgBind with empty text when the input
			// passed, otherwise msgError carrying the error text.
			if (errorMsg == null) {
				postMessage(msgBind, "");
			} else {
				postMessage(msgError, errorMsg);
			}
		} else if (id == bindAutoBtnId) {
			// Auto-bind clears both fields, so a later bindAccount sends empty strings instead of
			// stale input.
			account = "";
			password = "";
			postMessage(msgAutoBind, "");
		} else if (id == customBtnId) {
			// Shows the popup anchored to the bottom of j7_layout1; on a fresh instance onCreate
			// has already built it.
			LinearLayout linear = (LinearLayout) findViewById(DeviceUtils
					.getResourceId(context, "j7_layout1", "id"));
			customServicePopup.showAtLocation(linear, Gravity.BOTTOM, 0, 0);
			customServicePopup.update();
		}

	}

	AccountManager accountBinder;
	
	PopupWindow customServicePopup;
	private Button customServiceButton;
	private Button closeButton;

	J7GameCenter gameCenter;
	EditText accountInput;
	EditText pwdInput;

	ProgressDialog progressDialog = null;

	public Button bindButton;
	public Button bindAutoButton;
	public Button backButton;

	public Context context;

	ImageView clearAccountButton;
	ImageView clearPwdButton;
	private TextView findPwdView;

	/**
	 * Popup height in pixels: 550 when DeviceUtils reports a screen height of 0, otherwise the
	 * screen height minus 130, so a 1920-pixel screen gives 1790.
	 */
	private int popupHeight = 550;

	private String account = null;

	private String password = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(DeviceUtils.getResourceId(this, "j7_ac_account_bind",
				"layout"));
		context = this;
		gameCenter = J7GameCenter.getInstance();
		accountBinder = AccountManager.getInstance(context);
		// The listener is removed in both onStop and onDestroy, and added again in onRestart after
		// a stop and restart without recreating the activity.
		accountBinder.addAccountBindListener(loginCallback);

		int screenHeight = DeviceUtils.getScreenHeight(this);
		if (screenHeight != 0)
			popupHeight = screenHeight - 130; // 屏幕高度减去 130

		J7Control.getIntence(context).isOrientation(this);

		((MarqueeTextView) findViewById(
				DeviceUtils.getResourceId(this, "j7_catalog_name", "id")))
				.setText(getResources()
						.getString(
								DeviceUtils.getResourceId(this,
										"j7_account_bind_name", "string")));

		bindButton = (Button) findViewById(
				DeviceUtils.getResourceId(this, "j7_btn_bind", "id"));
		bindAutoButton = (Button) findViewById(DeviceUtils.getResourceId(this,
				"j7_btn_bind_auto", "id"));
		backButton = (Button) findViewById(
				DeviceUtils.getResourceId(this, "j7_btn_back", "id"));
		accountInput = (EditText) findViewById(DeviceUtils.getResourceId(this,
				"j7_account_input", "id"));
		pwdInput = (EditText) findViewById(
				DeviceUtils.getResourceId(this, "j7_pwd_input", "id"));

		accountInput.setOnFocusChangeListener(this);
		pwdInput.setOnFocusChangeListener(this);

		clearAccountButton = (ImageView) findViewById(DeviceUtils
				.getResourceId(this, "j7_btn_cancel_edit_content3", "id"));
		accountInput.addTextChangedListener(new ClearButtonWatcher(this));
		clearAccountButton.setOnClickListener(new ClearAccountClickListener(
				this));

		clearPwdButton = (ImageView) findViewById(DeviceUtils.getResourceId(
				this, "j7_btn_cancel_edit_content4", "id"));
		pwdInput.addTextChangedListener(new AccountTextWatcher(this));
		clearPwdButton.setOnClickListener(new ClearPasswordClickListener(this));

		// Both fields are still null on a fresh instance, and TextView treats null text as empty,
		// so the inputs start blank.
		accountInput.setText(account);
		pwdInput.setText(password);

		CheckBox remeberCheckBox = (CheckBox) findViewById(DeviceUtils
				.getResourceId(context, "j7_remember_pwd", "id"));
		remeberCheckBox
				.setOnCheckedChangeListener(new PasswordVisibilityListener2(
						this));

		findPwdView = (TextView) findViewById(DeviceUtils.getResourceId(context,
				"j7_find_pwd", "id"));
		findPwdView.getPaint().setFlags(
				android.graphics.Paint.UNDERLINE_TEXT_FLAG);
		findPwdView.setOnClickListener(this);

		bindButton.setOnClickListener(this);
		bindAutoButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		// Suggestions come from the manager's bound-user list; j7_account_input is cast here to
		// MyAutoCompleteTextView, so the layout must declare that widget for the account field.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line,
				accountBinder.getBindUserList());
		MyAutoCompleteTextView _mAutoComplete = (MyAutoCompleteTextView) findViewById(DeviceUtils
				.getResourceId(this, "j7_account_input", "id"));
		_mAutoComplete.setAdapter(adapter);
		_mAutoComplete
				.setOnItemClickListener(new PasswordSuggestionClickListener(
						this));

		// customServicePopup is null on a fresh activity, so the popup is inflated here. Width -1
		// is MATCH_PARENT, and the height is the popupHeight computed above, so that step must run
		// first.
		if (customServicePopup != null) {
			customServicePopup.dismiss();
		} else {
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(DeviceUtils.getResourceId(context,
					"j7_customservice_dialog", "layout"), null);
			customServicePopup = new PopupWindow(view, -1, popupHeight);
			customServicePopup.setAnimationStyle(DeviceUtils.getResourceId(context,
					"j7_popup_service_Animation", "style"));

			closeButton = (Button) view.findViewById(DeviceUtils.getResourceId(context,
					"j7_btn_close", "id"));
			closeButton.setOnClickListener(new DismissDialogClickListener(this));
			
			customServiceButton = (Button) view.findViewById(DeviceUtils.getResourceId(context,
					"j7_btn_detail_custom_service", "id"));
			customServiceButton.setOnClickListener(new CallServiceListener(this));
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clears the game center's login-to-pay flag whenever this screen is destroyed, whatever
		// the bind outcome.
		gameCenter.setLoginToPay(false);

		accountBinder.removeAccountBindListener(loginCallback);
	}


	/**
	 * Shows a clear icon only for the field that just gained focus and holds text. A focus event
	 * from either field hides the other field's icon. Focusing an empty field leaves its own icon
	 * as it was.
	 */
	@Override
	public void onFocusChange(View view, boolean flag) {
		int accountClearId = DeviceUtils.getResourceId(context,
				"j7_account_input", "id");
		int pwdClearId = DeviceUtils.getResourceId(context, "j7_pwd_input",
				"id");

		int viewId = view.getId();

		if (((viewId == accountClearId) && flag)) {
			String editString = accountInput.getText().toString();
			if (!editString.equals(""))
				clearAccountButton.setVisibility(View.VISIBLE);
		} else {
			clearAccountButton.setVisibility(View.INVISIBLE);
		}

		if (((viewId == pwdClearId) && flag)) {
			String editString = pwdInput.getText().toString();
			if (!editString.equals(""))
				clearPwdButton.setVisibility(View.VISIBLE);
		} else {
			clearPwdButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		accountBinder.addAccountBindListener(loginCallback);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	// Dismissing here keeps the popup window from staying up after the activity is no longer
	// visible.
	if (customServicePopup != null) {
		if(customServicePopup.isShowing()){
			customServicePopup.dismiss();
		}
	}
	
	accountBinder.removeAccountBindListener(loginCallback);
	}

	AccountBindCallback loginCallback = new AccountBindResultListener(this);

	/**
	 * Forwards the last captured account and password, both null if no tap has happened yet, with
	 * the given bind type; results return through loginCallback, which must be registered at that
	 * moment.
	 */
	public final void bindAccount(String bindType) {
		accountBinder.bind360Account(account, password, bindType);
	}

}
