/*
 * Presents the account screen in one of two layouts, chosen on each resume: a login form when no
 * account is signed in, or a profile page with photo, nickname, balance and buttons for editing,
 * charging, history and phone binding. onResume gets the shared AccountManager, registers the
 * login and balance listeners, and then builds the layout. onStop and onDestroy unregister those
 * listeners, so they are active only while the activity is visible. Clicks from both layouts go
 * through the single onClick, which tells views apart by ids resolved by name through DeviceUtils.
 * Validation alerts are posted as Messages to messageHandler rather than shown inline.
 */
package mobi.ixletro.account;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.LoginCallback2;
import mobi.quadelia.account.PaymentCallback;
import mobi.ixletro.image.DrawableCache;
import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.MarqueeTextView;
import mobi.quadelia.widget.MyAutoCompleteTextView;
import mobi.quadelia.widget.SecurityQuestionDialog;

public class AccountHomeActivity extends Activity implements OnClickListener, OnFocusChangeListener {
	Context context;
	AccountManager accountManager;
	/**
	 * Created by the first showLoginLayout call and reused after that. Its height is popupHeight
	 * at the moment it is created, so later changes to popupHeight do not resize it.
	 */
	PopupWindow servicePopup;
	private Button closeServiceButton;// 下拉菜单关闭按钮
	private Button detailServiceButton;// 详细客服按钮
	ImageView photoView;
	Button refreshButton;
	EditText accountInput;// 用户名
	EditText pwdInput;// 密码
	ImageView clearAccountButton;// 清除用户名按钮
	ImageView clearPwdButton;// 清除密码按钮
	private TextView findPwdView;// 忘记密码链接
	private String photoUrl;
	/**
	 * 返回键点击计数，第一次点击则出提示，第二次退出应用
	 */
	private int backKeyPressCount = 0;
	/**
	 * Kept in a field so the dialog started after login2 can be reached outside onClick. It stays
	 * null until the first valid login attempt.
	 */
	ProgressDialog loginDialog = null;// 等待登陆框
	/**
	 * Read from the SDKLogin extra in onCreate. When it is true and an account is already logged
	 * in, onResume finishes the activity instead of showing the profile.
	 */
	boolean sdkLogin = false;
	private DrawableCache imageLoader = new DrawableCache();
	/**
	 * Defaults to 550. onCreate replaces it with the screen height minus 130 when the height is
	 * known, so a height of 800 gives 670.
	 */
	private int popupHeight = 550;
	/**
	 * Message.what codes for messageHandler. alertWhat tags the input-validation alerts that
	 * onClick posts.
	 */
	int alertWhat = 13;
	int statusWhat = 9;
	
	int bindTypeCode = 3;

	/**
	 * Holds the last values typed in the login form, captured on a login click. showLoginLayout
	 * writes them back into the fields each time it rebuilds the form, for example after sign-off.
	 */
	private String account = null;
	private String password = null;
	/**
	 * Both listeners are added to the AccountManager in onResume and removed in onStop and again
	 * in onDestroy.
	 */
	LoginCallback2 accountListener = new AccountLoginCallback(this);
	PaymentCallback balanceListener = new BalanceCallbackImpl(this);
	/**
	 * 余额（乐卷），查询成功时由 BalanceCallbackImpl 更新
	 */
	int balance;
	Handler messageHandler = new AccountHomeHandler(this);
    int layoutOffset;

	/**
	 * Replaces the content with the logged-in layout and wires it up. The photo, the
	 * security-question button and the phone-bind button appear or hide depending on stored
	 * preferences and account data, and a balance query is then issued. It relies on
	 * accountManager, which onResume sets before calling it.
	 */
	@SuppressWarnings("deprecation")
	final void showLoggedInLayout() {
		setContentView(DeviceUtils.getResourceId(context, "j7_ac_account_logined", "layout"));
		MarqueeTextView titleTxt = (MarqueeTextView) findViewById(DeviceUtils.getResourceId(context, "j7_catalog_name", "id"));
		titleTxt.setText(context.getResources().getString(DeviceUtils.getResourceId(context, "j7_account_title", "string")));

		Button signOffButton = (Button) findViewById(DeviceUtils.getResourceId(context, "j7_signoff", "id"));
		TextView userNameView = (TextView) findViewById(DeviceUtils.getResourceId(context, "j7_account", "id"));
		TextView nicknameView = (TextView) findViewById(DeviceUtils.getResourceId(context, "j7_nickname", "id"));
		MarqueeTextView nicknameDetailView = (MarqueeTextView) findViewById(DeviceUtils.getResourceId(context, "j7_nickname_detail", "id"));
		MarqueeTextView nicknameDetail2View = (MarqueeTextView) findViewById(DeviceUtils.getResourceId(context, "j7_nickname_detail2", "id"));
		
		String acctName = getResources().getString(DeviceUtils.getResourceId(context, "j7_account", "string"));
		String nickName = getResources().getString(DeviceUtils.getResourceId(context, "j7_account_nickname1", "string"));
		
		refreshButton = (Button) findViewById(DeviceUtils.getResourceId(context, "j7_btn_refresh", "id"));
		
		refreshButton.setOnClickListener(AccountHomeActivity.this);
		
		photoView = (ImageView) findViewById(DeviceUtils.getResourceId(context, "j7_photo", "id"));
		
		// 保存的Url.
		SharedPreferences settings = getSharedPreferences(
				"egame_preference", MODE_PRIVATE);
		// An empty stored URL, which is also the default when the key is absent, falls back to the
		// photo URL held by the account manager.
		photoUrl = settings.getString("photoUrl", "");
		if (photoUrl.equals("")){
			photoUrl = accountManager.getPhotoUrl();
		}
		
		// load returns a drawable only when one is already available; on null a placeholder image
		// is shown. A callback bound to this activity is passed along with the request.
		Drawable cachedImage = imageLoader.load(photoUrl, context, true,
				new ImageLoadCallbackImpl(this));
		if (cachedImage == null) {
			photoView.setImageResource(DeviceUtils.getResourceId(context, "j7_holderimage_small", "drawable"));
		} else {
			photoView.setImageDrawable(cachedImage);
		}
		
		Button hintButton = (Button) findViewById(DeviceUtils.getResourceId(context, "j7_question", "id"));
		// A stored value of 1 hides the security-question button. Any other value, including the
		// default 0 when the key is absent, shows the button and makes it clickable.
		int pwdProtection = settings.getInt("isPWDProtection", 0);
		if(pwdProtection == 1){
			hintButton.setVisibility(View.GONE);
		}else{
			hintButton.setOnClickListener(this);
			hintButton.setVisibility(View.VISIBLE);
		}
		
		// The sign-off button is made visible only when the app info property is exactly "1", but
		// its click listener is attached in every case.
		if ("1".equals(DeviceUtils.getAppInfoProperty("button_signoff"))) {
			signOffButton.setVisibility(View.VISIBLE);
		}
		signOffButton.setOnClickListener(this);
		// The back button is shown and wired only for the lite SDK output.
		if (AppConfig.isSdkLiteOutput()) {
			(findViewById(DeviceUtils.getResourceId(context, "j7_btn_back", "id"))).setVisibility(View.VISIBLE);
			((Button) findViewById(DeviceUtils.getResourceId(context, "j7_btn_back", "id"))).setOnClickListener(this);
		}
		
		userNameView.setText(acctName + "  " + accountManager.getUserName());
		//拉取用户余额
		accountManager.queryBalance();
	
		String nickname = accountManager.getNickName();
		// A non-empty nickname fills both marquee views. Otherwise only the plain nickname line
		// gets the "none" text, and the alert text switches to the add-info string.
		if (nickname != null && nickname.length() != 0) {
			nicknameDetailView.setText(nickname);
			nicknameDetail2View.setText(nickname);
			((TextView) findViewById(DeviceUtils.getResourceId(context, "j7_account_alert", "id")))
					.setText(DeviceUtils.getResourceId(context, "j7_account_info_text", "string"));
		} else {
			nicknameView.setText(nickName + "  "
					+ getResources().getString(DeviceUtils.getResourceId(context, "j7_account_nickname_no", "string")));
			((TextView) findViewById(DeviceUtils.getResourceId(context, "j7_account_alert", "id")))
					.setText(DeviceUtils.getResourceId(context, "j7_account_info_add", "string"));
		}
		((Button) findViewById(DeviceUtils.getResourceId(context, "j7_edit", "id"))).setOnClickListener(this);
		((Button) findViewById(DeviceUtils.getResourceId(context, "j7_charge", "id"))).setOnClickListener(this);
		((Button) findViewById(DeviceUtils.getResourceId(context, "j7_consume_records", "id"))).setOnClickListener(this);
		
		
		Button phoneBind = (Button)findViewById(DeviceUtils.getResourceId(context, "j7_phone_bind", "id"));
		// The bind button hides only when a phone number is present. Null, the empty string and
		// the literal text "null" in any letter case all count as unbound.
		if(null != accountManager.getPhoneNumber() && !"".equals(accountManager.getPhoneNumber()) && !"null".equalsIgnoreCase(accountManager.getPhoneNumber())){
			phoneBind.setVisibility(View.GONE);
		}else{
			phoneBind.setVisibility(View.VISIBLE);
			phoneBind.setOnClickListener(this);
		}
	}

	/**
	 * 发消息，弹系统框
	 * 
	 * @param alertId
	 *            类型，标题、提示信息、错误代码等
	 * @param show
	 *            展示语，提示内容
	 */
	final void postMessage(int alertId, String show) {
		// The text is packed under the key "msg" so the handler can read it back from the
		// message's data bundle. what carries the alert type.
		Message message = new Message();
		message.what = alertId;
		Bundle bundle = new Bundle();
		bundle.putCharSequence("msg", show);
		message.setData(bundle);
		messageHandler.sendMessage(message);
	}

	/**
	 * Builds the login form and its listeners. It is called from onResume when no account is
	 * logged in, and after sign-off. Each call re-inflates the layout, so view fields such as
	 * accountInput and clearPwdButton are rebound here and refer to the current form only after it
	 * runs.
	 */
	private void showLoginLayout() {
		context = this;
		setContentView(DeviceUtils.getResourceId(context, "j7_ac_account_login", "layout"));
		// 标题
		((MarqueeTextView) findViewById(DeviceUtils.getResourceId(context, "j7_catalog_name", "id"))).setText(getResources().getString(
				DeviceUtils.getResourceId(context, "j7_account_register_login", "string")));
		accountInput = (EditText) findViewById(DeviceUtils.getResourceId(context, "j7_account_input", "id"));
		pwdInput = (EditText) findViewById(DeviceUtils.getResourceId(context, "j7_pwd_input", "id"));
		clearAccountButton = (ImageView) findViewById(DeviceUtils.getResourceId(context, "j7_btn_cancel_edit_content1", "id"));
		accountInput.setOnFocusChangeListener(this);
		pwdInput.setOnFocusChangeListener(this);
		accountInput.addTextChangedListener(new ClearIconTextWatcher(this));
		clearAccountButton.setOnClickListener(new ClearFirstFieldListener(this));

		clearPwdButton = (ImageView) findViewById(DeviceUtils.getResourceId(context, "j7_btn_cancel_edit_content2", "id"));
		pwdInput.addTextChangedListener(new AccountInputWatcher(this));
		clearPwdButton.setOnClickListener(new ClearAccountListener(this));
		accountInput.setText(account);
		pwdInput.setText(password);
		context = this;
		TextView version_display = (TextView) findViewById(DeviceUtils.getResourceId(context, "j7_sdk_version", "id"));
		// Version text appears only for the lite SDK output. It is formatted from the batch-id
		// string and a fixed version number; other outputs hide the view.
		if (AppConfig.isSdkLiteOutput()) {
			version_display.setText(String.format(
					getString(DeviceUtils.getResourceId(context, "j7_version_display", "string")),
					getString(DeviceUtils.getResourceId(context, "j7_batch_id", "string")), "2.3.1"));
		} else {
			version_display.setVisibility(View.GONE);
		}

		// SDK生成版本进行区别布局
		Button back = (Button) findViewById(DeviceUtils.getResourceId(context, "j7_btn_back", "id"));
		// When BIN_OUTPUT is 1 the back button stays in the layout but is invisible and gets no
		// listener.
		if (AppConfig.BIN_OUTPUT == 1) {
			back.setVisibility(View.INVISIBLE);
		} else {
			back.setOnClickListener(this);
		}

		((CheckBox) findViewById(DeviceUtils.getResourceId(context, "j7_remember_pwd", "id")))
				.setOnCheckedChangeListener(new PasswordVisibilityListener(this));

		findPwdView = (TextView) findViewById(DeviceUtils.getResourceId(context, "j7_find_pwd", "id"));
		findPwdView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		findPwdView.setOnClickListener(this);

		/* 登录 */
		Button loginBt = (Button) findViewById(DeviceUtils.getResourceId(context, "j7_login", "id"));
		loginBt.setOnClickListener(this);

		Button regBt = (Button) findViewById(DeviceUtils.getResourceId(context, "j7_register", "id"));
		regBt.setOnClickListener(this);

		TextView quickEnterTxt = (TextView)findViewById(DeviceUtils.getResourceId(context, "j7_quick_register", "id"));
		quickEnterTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		quickEnterTxt.setOnClickListener(this);
		// 填充曾用用户名
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, accountManager.getUserNameList());

		// This looks up the same view as accountInput, this time as the autocomplete subclass, so
		// previously used user names drop down under the account field.
		MyAutoCompleteTextView autoComplete = (MyAutoCompleteTextView) findViewById(DeviceUtils.getResourceId(context,
				"j7_account_input", "id"));
		autoComplete.setAdapter(adapter);
		autoComplete.setOnItemClickListener(new AccountItemClickListener(this));

		// 预先设置PopuWindow的View
		if (servicePopup != null) {
			// If the popup already exists from an earlier call it is only dismissed and kept. The
			// inflate and button wiring below therefore run once per activity instance.
			servicePopup.dismiss();
		} else {
			LayoutInflater phoneInflater = LayoutInflater.from(this);
			View uiServiceView = phoneInflater.inflate(DeviceUtils.getResourceId(context, "j7_customservice_dialog", "layout"), null);
			servicePopup = new PopupWindow(uiServiceView, // 设置为我们infla出来的内容视图
					LayoutParams.FILL_PARENT, // 设置宽度
					popupHeight);
			servicePopup.setAnimationStyle(DeviceUtils.getResourceId(context, "j7_popup_service_Animation", "style")); // 加上动画
			closeServiceButton = (Button) uiServiceView.findViewById(DeviceUtils.getResourceId(context, "j7_btn_close", "id")); // 菜单关闭按钮
			closeServiceButton.setOnClickListener(new DismissClickListener(this));

			detailServiceButton = (Button) uiServiceView.findViewById(DeviceUtils.getResourceId(context,
					"j7_btn_detail_custom_service", "id"));
			detailServiceButton.setOnClickListener(new DialClickListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		// Each branch compares the clicked id with an id looked up by name. Buttons of the
		// logged-in layout are checked first, then those of the login form. A view matching no
		// branch does nothing.
		int id = v.getId();

		if (id == DeviceUtils.getResourceId(context, "j7_signoff", "id")) {
			// 登出账号
			accountManager.logout();
			showLoginLayout();
		} else if (id == DeviceUtils.getResourceId(context, "j7_edit", "id")) {
			startActivity(new Intent(AccountHomeActivity.this,
					UserDataModifyActivity.class));
		} else if (id == DeviceUtils.getResourceId(context, "j7_charge", "id")) {
			startActivity(new Intent(AccountHomeActivity.this, ChargeFormByUserActivity.class));
		} else if (id == DeviceUtils.getResourceId(context, "j7_consume_records", "id")) {
			startActivity(new Intent(AccountHomeActivity.this, PayHistoryActivity.class));
		} else if (id == DeviceUtils.getResourceId(context, "j7_phone_bind", "id")) {
			Intent intent = new Intent(AccountHomeActivity.this, AccountBindPhoneActivity.class);
			intent.putExtra( "enterBindType", 0);
			startActivity(intent);
		} else if (id == DeviceUtils.getResourceId(context, "j7_question", "id")) {
			final SecurityQuestionDialog questionDialog = new SecurityQuestionDialog(this);
			questionDialog.setCallback(new ConfirmCallbackImpl(this));
			questionDialog.show();
		} else {
			if (v.getId() == DeviceUtils.getResourceId(context, "j7_login", "id")) {
				// 登录
				EditText accountEditText = (EditText) findViewById(DeviceUtils.getResourceId(context, "j7_account_input", "id"));
				account = accountEditText.getText().toString();
				EditText pwdEditText = (EditText) findViewById(DeviceUtils.getResourceId(context, "j7_pwd_input", "id"));
				password = pwdEditText.getText().toString();
				TextView loginFailView = (TextView) findViewById(DeviceUtils.getResourceId(context, "j7_login_fail", "id"));
				// 判断用户名输入
				if (account.length() == 0
						|| account.endsWith(getResources().getString(DeviceUtils.getResourceId(context, "j7_account_input_account", "string")))) {
					// Validation failures are reported through postMessage with alertWhat. The
					// login-fail view is cleared only when a login is actually issued.
					postMessage(alertWhat, "请输入账号!");
				} else if (password.length() == 0
						|| account.endsWith(getResources().getString(DeviceUtils.getResourceId(context, "j7_account_input_pwd", "string")))) {
					postMessage(alertWhat, "密码不能为空!");
				} else {
					accountManager.login2(account, password);
					// The progress dialog is shown right after login2 is called, and it can be
					// cancelled by the user.
					loginDialog = ProgressDialog.show(this,
							getResources().getString(DeviceUtils.getResourceId(context, "j7_logining", "string")),
							getResources().getString(DeviceUtils.getResourceId(context, "j7_waiting", "string")));
					loginDialog.setCancelable(true);
					loginFailView.setText("");
				}

			} else if (v.getId() == DeviceUtils.getResourceId(context, "j7_register", "id")) {
				/* 注册 */
				startActivity(new Intent(AccountHomeActivity.this,
						AccountRegisterActivity.class));
			} else if (v.getId() == DeviceUtils.getResourceId(context, "j7_find_pwd", "id")) {
				/* 找回密码 */
				servicePopup.showAtLocation(
						(LinearLayout) findViewById(DeviceUtils.getResourceId(context, "j7_layout1", "id")),
						Gravity.BOTTOM, 0, 0);
				// The popup is anchored to the bottom of j7_layout1. update applies its current
				// settings after it is shown.
				servicePopup.update();
			} else if (v.getId() == DeviceUtils.getResourceId(context, "j7_btn_back", "id")) {
				// Leaving while logged out records Cancel as true in preferences. commit writes it
				// synchronously, so the value is stored before finish.
				if (!accountManager.isLoggedIn()) {
					SharedPreferences preferences = getSharedPreferences("egame_preference", MODE_PRIVATE);
					Editor editor = preferences.edit();
					editor.putBoolean("Cancel", true);
					editor.commit();
				}
				finish();
			} else if (v.getId() == DeviceUtils.getResourceId(context, "j7_btn_refresh", "id")) {
				// Refresh disables its own button and shows "----" as the balance while a new
				// balance query is issued.
				refreshButton.setEnabled(false);
				TextView balanceTextView = ((TextView) findViewById(DeviceUtils.getResourceId(context, "j7_balance", "id")));
				balanceTextView.setText(String.format(getResources().getString(DeviceUtils.getResourceId(context, "j7_account_balance_format2", "string")), "----"));
				Toast.makeText(context, DeviceUtils.getResourceId(context, "j7_refresh_balance", "string"), Toast.LENGTH_SHORT).show();
				accountManager.queryBalance();
			} else if (v.getId() == DeviceUtils.getResourceId(context, "j7_quick_register", "id")) {
				// 跳到快速注册
				 Intent intent = new Intent(AccountHomeActivity.this, AccountRegisterActivity.class);
				 // quickReg true makes the register screen place the account-registration tab
				 // first.
				 intent.putExtra("quickReg", true);
				 startActivity(intent);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = AccountHomeActivity.this;
		// getScreenHeight may return 0, in which case the default popupHeight of 550 is kept. A
		// height of 1280 gives 1150.
		int height = DeviceUtils.getScreenHeight(this);
		if (height != 0) {
			height = height - 130;
			popupHeight = height;
		}

		sdkLogin = getIntent().getBooleanExtra("SDKLogin", false);
		
		J7Control.getIntence(context).isOrientation(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Repeats the listener removal that onStop already performs.
		accountManager.removeMiddlewareListener(accountListener);
		accountManager.removeAlListener(balanceListener);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int id = v.getId();

		// Each clear icon shows only while its own field has focus and holds text. A focus event
		// on any other view hides it. When a field gains focus while empty, its icon's visibility
		// is left as it was.
		if (id == DeviceUtils.getResourceId(context, "j7_account_input", "id") && hasFocus) {
			if (!accountInput.getText().toString().equals("")) {
				clearAccountButton.setVisibility(View.VISIBLE);
			}
		} else {
			clearAccountButton.setVisibility(View.INVISIBLE);
		}
		
		if (id == DeviceUtils.getResourceId(context, "j7_pwd_input", "id") && hasFocus) {
			if (!pwdInput.getText().toString().equals("")) {
				clearPwdButton.setVisibility(View.VISIBLE);
			}
		} else {
			clearPwdButton.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press counts; key repeats from holding the key fall
		// through to return false. In BIN_OUTPUT 1 builds the first press only shows a toast and
		// the second finishes, while other builds finish on the first press. Finishing through
		// back always stores Cancel as true, whether or not an account is logged in.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (AppConfig.BIN_OUTPUT == 1 && backKeyPressCount == 0) {
				Toast.makeText(getApplicationContext(), getResources().getString(DeviceUtils.getResourceId(context, "j7_exit_alert", "string")), Toast.LENGTH_SHORT).show();
			} else {
				SharedPreferences preferences = getSharedPreferences("egame_preference", MODE_PRIVATE);
				Editor editor = preferences.edit();
				editor.putBoolean("Cancel", true);
				editor.commit();
				finish();
			}
			// The count is never reset, so after the first warning every later back press exits.
			backKeyPressCount++;
			return true;
		}

		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		context = this;
		// The manager is fetched here rather than in onCreate. Methods that use accountManager
		// therefore depend on onResume having run first.
		accountManager = AccountManager.getInstance(this);
		//添加监听事件
		accountManager.addMiddlewareListener(accountListener);
		accountManager.addAlListener(balanceListener);
		if (accountManager.isLoggedIn()) {
			// 已经有账号登录了，展示用户头像称呼等信息
			if (!sdkLogin) {
				showLoggedInLayout();
			}else{
				finish();
			}
		} else {
			showLoginLayout();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Dismissing here keeps the popup from staying open once the activity is no longer
		// visible.
		if (servicePopup != null && servicePopup.isShowing()) {
			servicePopup.dismiss();
		}
		accountManager.removeMiddlewareListener(accountListener);
		accountManager.removeAlListener(balanceListener);
	}
}
