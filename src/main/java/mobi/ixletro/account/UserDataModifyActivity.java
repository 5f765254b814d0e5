/*
 * Screen for editing the signed-in user's profile: nickname, gender, avatar, and the login and pay
 * passwords. onCreate loads the current values from AccountManager and the egame_preference
 * preferences, fills the form, and tells handler whether a pay password is already set. The
 * confirm button sends nickname, email, avatar id and gender to editAccount under a cancelable
 * progress dialog. Password changes and avatar selection run in dialogs. accountListener is
 * registered with AccountManager only from onCreate or onRestart until onStop.
 */
package mobi.ixletro.account;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import mobi.ixletro.image.DrawableCache;
import mobi.quadelia.account.AccountManager;
import mobi.quadelia.account.ResultCallback;
import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.sdk.J7Control;
import mobi.quadelia.widget.ChangePasswordDialog;
import mobi.quadelia.widget.ModifyPasswordDialog;
import mobi.quadelia.widget.SelectFaceDialog;

public class UserDataModifyActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private TextView catalogView;
	private Button changeFaceButton;
	private Button confirmButton;
	private Button modifyLoginPwButton;
	Button modifyPayPwButton;
	Button initPayPwButton;
	private TextView accountDetailView;
	ImageView faceView;
	private RadioButton maleButton;
	private RadioButton femaleButton;
	private RadioGroup genderGroup;
	private Dialog dialog;
	private ChangePasswordDialog payPwdDialog;
	private SelectFaceDialog faceDialog;

	Context context;
	private AccountManager accountManager;
	private String accountText;
	int photo;
	String photoUrl;
	/**
	 * 1 checks the male button and 2 checks the female one, matching setGender.
	 */
	int sex;
	private String nickname;
	ProgressDialog modifyDialog;

	private String email;

	private int defaultValue = 8;

	/**
	 * Message codes for handler: modePayPwd (10) when the preferences say a pay password exists,
	 * and modeLogin (9) otherwise.
	 */
	private final int modeLogin = 9;

	private final int modePayPwd = 10;

	/**
	 * A cache instance of this screen's own, used to load the avatar into faceView.
	 */
	DrawableCache imageLoader = new DrawableCache();

	/**
	 * True only when the egame_preference int isPayPwd equals 1. Any other value, or a missing
	 * one, counts as false.
	 */
	private boolean isPayPwd = false;

	ResultCallback accountListener = new UserDataModifyCallback(this);

	private Handler handler = new UserDataModifyHandler(this);

	final void setGender(int gender) {

		// Any value other than 1 or 2 leaves both radio buttons as they are.
		if (gender == 1) {
			maleButton.setChecked(true);
			femaleButton.setChecked(false);

		} else if (gender == 2) {
			femaleButton.setChecked(true);
			maleButton.setChecked(false);
		}
	}

	/**
	 * obtainMessage takes a message from the shared pool with handler as its target, so
	 * sendToTarget queues it back on that handler.
	 */
	final void postWhat(int msg) {
		Message message = handler.obtainMessage();
		message.what = msg;
		message.sendToTarget();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == DeviceUtils.getResourceId(context, "j7_btn_modify_login_pw",
				"id")) {
			// ModifyPasswordDialog gets 0 from the login-password button and 1 from the
			// pay-password button below.
			dialog = new ModifyPasswordDialog(context, 0);
			dialog.show();
		} else if (id == DeviceUtils.getResourceId(context, "j7_btn_back", "id")) {
			this.finish();
		} else if (id == DeviceUtils.getResourceId(context, "j7_btn_change_face", "id")) {
			faceDialog = new SelectFaceDialog(context);
			// The chosen avatar comes back through AvatarSelectListener, which is given this
			// activity.
			faceDialog.setFaceListener(new AvatarSelectListener(this));
			faceDialog.show();
		} else if (id == DeviceUtils.getResourceId(context, "j7_btn_confirm", "id")) {
			// The nickname is taken as typed, so an empty field sends an empty nickname.
			nickname = nicknameInput.getText().toString();

			// The avatar URL is stored locally once the server edit succeeds (UserDataModifyCallback).
			// Email is always the resource default loaded in onCreate, never user input.
			accountManager.editAccount(nickname, email, photo, sex);
			// The progress dialog is shown only after editAccount has been called.
			modifyDialog = ProgressDialog.show(this,
					getResources().getString(
							DeviceUtils.getResourceId(context, "j7_modifying",
									"string")),
					getResources().getString(
							DeviceUtils.getResourceId(context, "j7_waiting",
									"string")));
			modifyDialog.setCancelable(true);

		} else if (id == DeviceUtils.getResourceId(context, "j7_btn_modify_pay_pw", "id")) {
			dialog = new ModifyPasswordDialog(context, 1);
			dialog.show();
		} else if (id == DeviceUtils.getResourceId(context, "j7_btn_init_pay_pw", "id")) {
			// Setting the first pay password uses ChangePasswordDialog with
			// PayPasswordToggleCallback instead of ModifyPasswordDialog.
			payPwdDialog = new ChangePasswordDialog(this);
			payPwdDialog.setCallback(new PayPasswordToggleCallback(this));
			payPwdDialog.show();
		}
	}

	private EditText nicknameInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		J7Control.getIntence(this).isOrientation(this);

		setContentView(DeviceUtils.getResourceId(this, "j7_user_data_modify",
				"layout"));
		// context must be set here, before the many getResourceId calls below that read it.
		context = this;
		accountManager = AccountManager.getInstance(context);
		// Added here and again in onRestart, because onStop removes it.
		accountManager.addLoginListener(accountListener);
		accountText = accountManager.getUserName();
		// The avatar id from getPhoto() is what gets sent to editAccount.
		photo = accountManager.getPhoto();
		SharedPreferences sp = getSharedPreferences("egame_preference",
				MODE_PRIVATE);
		// A stored photoUrl wins. An empty or missing value falls back to AccountManager's URL.
		photoUrl = sp.getString("photoUrl", "");

		if (photoUrl.equals("")) {
			photoUrl = accountManager.getPhotoUrl();
		}

		sex = accountManager.getSex();

		nickname = accountManager.getNickName();
		email = getResources().getString(
				DeviceUtils.getResourceId(context, "j7_user_email", "string"));
		isPayPwd = getSharedPreferences("egame_preference", MODE_PRIVATE)
				.getInt("isPayPwd", 0) == 1 ? true : false;

		backButton = (Button) findViewById(DeviceUtils.getResourceId(context,
				"j7_btn_back", "id"));
		genderGroup = (RadioGroup) findViewById(DeviceUtils.getResourceId(
				context, "j7_radiogroup", "id"));
		catalogView = (TextView) findViewById(DeviceUtils.getResourceId(
				context, "j7_catalog_name", "id"));
		catalogView.setText(context.getResources().getString(
				DeviceUtils.getResourceId(context, "j7_data_modify", "string")));
		changeFaceButton = (Button) findViewById(DeviceUtils.getResourceId(
				context, "j7_btn_change_face", "id"));
		confirmButton = (Button) findViewById(DeviceUtils.getResourceId(
				context, "j7_btn_confirm", "id"));
		modifyLoginPwButton = (Button) findViewById(DeviceUtils.getResourceId(
				context, "j7_btn_modify_login_pw", "id"));
		modifyPayPwButton = (Button) findViewById(DeviceUtils.getResourceId(
				context, "j7_btn_modify_pay_pw", "id"));
		accountDetailView = (TextView) findViewById(DeviceUtils.getResourceId(
				context, "j7_txt_account_detail", "id"));
		faceView = (ImageView) findViewById(DeviceUtils.getResourceId(context,
				"j7_face", "id"));
		maleButton = (RadioButton) findViewById(DeviceUtils.getResourceId(
				context, "j7_radiomale", "id"));
		femaleButton = (RadioButton) findViewById(DeviceUtils.getResourceId(
				context, "j7_radiofemale", "id"));
		nicknameInput = (EditText) findViewById(DeviceUtils.getResourceId(
				context, "j7_edit_nickname", "id"));
		initPayPwButton = (Button) findViewById(DeviceUtils.getResourceId(
				context, "j7_btn_init_pay_pw", "id"));

		// Shows the avatar when load returns a drawable, or the small placeholder otherwise.
		// UserDataIconCallback is handed to the cache along with the URL.
		Drawable drawable = imageLoader.load(photoUrl, context, true,
				new UserDataIconCallback(this));
		if (drawable == null) {
			faceView.setImageResource(DeviceUtils.getResourceId(context,
					"j7_holderimage_small", "drawable"));
		} else {
			faceView.setImageDrawable(drawable);
		}

		changeFaceButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

		modifyLoginPwButton.setOnClickListener(this);
		modifyPayPwButton.setOnClickListener(this);
		initPayPwButton.setOnClickListener(this);

		// The code is only queued, so handler acts on it after onCreate has returned.
		if (isPayPwd) {
			postWhat(modePayPwd);
		} else {
			postWhat(modeLogin);
		}
		// A null or empty nickname leaves the field at its layout default.
		if (nickname != null && nickname.length() > 0) {

			nicknameInput.setText(nickname);
		}

		backButton.setOnClickListener(this);
		genderGroup.setOnCheckedChangeListener(new GenderCheckedListener(this));
		accountDetailView.setText(accountText);
		// Runs after GenderCheckedListener is attached, so the group's listener also sees this
		// initial check.
		setGender(sex);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		accountManager.removeLoginListener(accountListener);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Re-adds the listener that onStop removed, so results are received again once the screen
		// comes back.
		accountManager.addLoginListener(accountListener);
	}

	@Override
	protected void onStop() {
		super.onStop();
		accountManager.removeLoginListener(accountListener);
	}

}
