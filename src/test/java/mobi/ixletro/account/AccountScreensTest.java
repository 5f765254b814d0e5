package mobi.ixletro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View.MeasureSpec;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The Joy7 login screen, registration by name and by phone, binding a phone. */
public class AccountScreensTest extends AccountTestBase {

	/** Prompts for empty fields, the server's refusal, show/hide password, "forgot password", login. */
	@Test
	public void loginScreenPromptsAndLogsIn() {
		String quick = openAccountCentre();
		signOff();

		driver.tap("j7_login");
		assertEquals("请输入账号!", closePrompt());
		driver.type("j7_account_input", quick);
		driver.tap("j7_login");
		assertEquals("密码不能为空!", closePrompt());

		driver.type("j7_pwd_input", "wrong-pw");
		driver.tap("j7_remember_pwd");
		assertFalse(((EditText) driver.find("j7_pwd_input")).getTransformationMethod() instanceof PasswordTransformationMethod);
		driver.tap("j7_remember_pwd");
		assertTrue(((EditText) driver.find("j7_pwd_input")).getTransformationMethod() instanceof PasswordTransformationMethod);
		driver.tap("j7_login");
		assertEquals("密码错误", closePrompt());

		driver.tap("j7_find_pwd");
		AccountHomeActivity home = (AccountHomeActivity) driver.top();
		assertTrue(home.servicePopup.isShowing());
		home.servicePopup.getContentView().findViewById(home.getResources().getIdentifier("j7_btn_detail_custom_service", "id",
				home.getPackageName())).performClick();
		driver.settle();
		Intent dial = driver.systemIntents.get(driver.systemIntents.size() - 1);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertTrue(dial.getData().toString().startsWith("tel:"));

		driver.type("j7_pwd_input", quick); // a quick account's password is its name
		driver.tap("j7_login");
		assertTrue(driver.settleUntil(() -> centreShows(quick), 15000));
	}

	/**
	 * The watchers' checks, a taken name refused by the server, register, decline the phone bind and
	 * log in with the new account; then the login screen offers the earlier account with its password.
	 */
	@Test
	public void registerByNameThenLogInWithIt() {
		String quick = openAccountCentre();
		signOff();
		driver.tap("j7_register");
		driver.settle();
		tapTab(1); // 账号注册
		assertNotNull(driver.find("j7_indicator2"));
		driver.type("j7_account_input", "player01");
		driver.type("j7_pwd_input", "123");
		driver.tap("j7_btn_next_step");
		assertEquals("密码格式不正确", toast());
		assertEquals("还需要输入3个字符", text("j7_text_pwdinput_hint"));
		driver.type("j7_account_input", "");
		driver.type("j7_pwd_input", "secret1");
		driver.tap("j7_btn_next_step");
		assertEquals("用户名格式不正确", toast());

		driver.type("j7_account_input", quick);
		driver.tap("j7_btn_next_step");
		assertEquals("用户名已存在", closePrompt());

		driver.type("j7_account_input", "player01");
		driver.tap("j7_btn_next_step");
		assertTrue(driver.settleUntil(this::questionShown, 15000));
		tapDialogButton(DialogInterface.BUTTON_NEGATIVE); // no phone now: log in
		assertTrue(driver.settleUntil(() -> centreShows("player01"), 15000));
		assertNotNull(server.account("player01"));

		signOff();
		AutoCompleteTextView account = (AutoCompleteTextView) driver.find("j7_account_input");
		account.requestFocus();
		driver.type("j7_account_input", "j7");
		assertTrue(driver.settleUntil(() -> account.getAdapter().getCount() == 1, 15000)); // the filter offers the earlier account
		account.showDropDown(); // Robolectric's window lacks the visibility/focus that shows it by itself
		ListPopupWindow dropDown = ReflectionHelpers.getField(account, "mPopup");
		ListView rows = dropDown.getListView();
		rows.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.AT_MOST));
		rows.layout(0, 0, 480, rows.getMeasuredHeight()); // laid out as on screen, so the row can be tapped
		dropDown.performItemClick(0);
		assertEquals(quick, text("j7_account_input"));
		assertEquals(quick, text("j7_pwd_input"));
	}

	/** Quick register pre-fills a name from the device's quick account and a password of its own. */
	@Test
	public void quickRegisterPrefillsNameAndPassword() {
		String quick = openAccountCentre();
		signOff();
		driver.tap("j7_quick_register");
		assertTrue(driver.settleUntil(() -> driver.find("j7_account_input") != null && text("j7_account_input").length() > 0, 15000));
		assertEquals("2" + quick, text("j7_account_input"));
		assertNotEquals("2" + quick, text("j7_pwd_input"));
		driver.tap("j7_btn_next_step");
		assertTrue(driver.settleUntil(this::questionShown, 15000));
		tapDialogButton(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(driver.settleUntil(() -> centreShows("2" + quick), 15000));
	}

	/** Asks for a code (the countdown starts), returns the code the stand-in sent to that phone. */
	private String requestCode(String phone) {
		driver.type("j7_phone_account_input", phone);
		driver.tap("j7_btn_get_verify");
		assertEquals("验证码已发出，请稍等……", toast());
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(driver.find("j7_btn_get_verify").isEnabled());
		assertTrue(text("j7_btn_get_verify").endsWith("秒"));
		assertTrue(driver.settleUntil(() -> server.smsCode(phone) != null, 15000));
		return server.smsCode(phone);
	}

	/** A wrong code: the toast carries the server's message. */
	private void submitWrongCode(String code) {
		driver.type("j7_phone_verify_input", code.equals("111111") ? "222222" : "111111");
		driver.tap("j7_btn_next_step");
		assertTrue(driver.settleUntil(() -> "验证码错误".equals(toast()), 15000));
	}

	/** Register by phone: the number pattern, the countdown, a wrong code, then register and log in. */
	@Test
	public void registerByPhoneThenLogIn() {
		openAccountCentre();
		signOff();
		driver.tap("j7_register");
		driver.settle(); // the phone tab is first
		driver.type("j7_phone_account_input", "12345678901");
		driver.tap("j7_btn_get_verify");
		assertEquals("手机号码错误，请确认输入！", toast());
		String code = requestCode("13912345678");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(driver.find("j7_btn_get_verify").isEnabled());
		assertEquals("获取验证码", text("j7_btn_get_verify"));

		driver.type("j7_phone_verify_input", code);
		driver.tap("j7_btn_next_step");
		assertEquals("密码格式不正确", toast()); // no password is given for the user
		driver.type("j7_pwd_input", "phonepw1");
		submitWrongCode(code);
		driver.type("j7_phone_verify_input", code);
		driver.tap("j7_btn_next_step");
		assertTrue(driver.settleUntil(() -> centreShows("13912345678"), 15000));
		assertEquals("13912345678", server.account("13912345678").get("phoneNumber"));
	}

	/** Bind type 0: bind a phone from the account centre; the bind button goes away. */
	@Test
	public void bindPhoneFromAccountCentre() {
		String quick = openAccountCentre();
		driver.tap("j7_phone_bind");
		assertTrue(driver.settleUntil(() -> driver.top() instanceof AccountBindPhoneActivity, 15000));
		String code = requestCode("13812345678");
		submitWrongCode(code);
		driver.type("j7_phone_verify_input", code);
		driver.tap("j7_btn_next_step");
		// back on the centre, which shows the account again when it resumes
		assertTrue(driver.settleUntil(() -> driver.top() instanceof AccountHomeActivity && driver.find("j7_phone_bind") == null, 15000));
		assertEquals("绑定成功", toast());
		assertEquals("13812345678", server.account(quick).get("phoneNumber"));
	}

	/** Bind type 2: after registering, "bind a phone?" yes, then back: logs in with the new account. */
	@Test
	public void bindAfterRegisterBackLogsIn() {
		openAccountCentre();
		signOff();
		driver.tap("j7_register");
		driver.settle();
		tapTab(1);
		driver.type("j7_account_input", "player02");
		driver.type("j7_pwd_input", "secret2");
		driver.tap("j7_btn_next_step");
		assertTrue(driver.settleUntil(this::questionShown, 15000));
		tapDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(driver.settleUntil(() -> driver.top() instanceof AccountBindPhoneActivity, 15000));
		driver.tap("j7_btn_back");
		assertTrue(driver.settleUntil(() -> centreShows("player02"), 15000));
	}
}
