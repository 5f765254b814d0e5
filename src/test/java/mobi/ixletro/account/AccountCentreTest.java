package mobi.ixletro.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mobi.quadelia.account.AccountManager;
import mobi.quadelia.widget.ChangePasswordDialog;
import mobi.quadelia.widget.ModifyPasswordDialog;
import mobi.quadelia.widget.SecurityQuestionDialog;
import mobi.quadelia.widget.SelectFaceDialog;

import org.junit.Test;

/** The account centre, the profile screen, the password and security-question dialogs. */
public class AccountCentreTest extends AccountTestBase {

	/** Summary, balance refresh from the server, the buttons the state calls for, sign-off. */
	@Test
	public void accountCentreShowsRefreshesAndSignsOff() {
		String quick = openAccountCentre();
		assertTrue(centreShows(quick));
		assertEquals("游客", text("j7_nickname_detail"));
		assertTrue(driver.settleUntil(() -> "余额：0乐券".equals(text("j7_balance")), 15000));
		assertNotNull(driver.find("j7_phone_bind"));
		assertNotNull(driver.find("j7_question"));

		server.credit(quick, 50);
		List<String> shown = new ArrayList<>(); // each balance text, whenever the answer comes
		((TextView) driver.find("j7_balance")).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) { shown.add(s.toString()); }
			public void afterTextChanged(Editable s) {}
		});
		driver.tap("j7_btn_refresh");
		assertTrue(driver.settleUntil(() -> "余额：50乐券".equals(text("j7_balance")), 15000));
		assertEquals(List.of("余额：----乐券", "余额：50乐券"), shown);

		signOff();
		assertTrue(driver.settleUntil(() -> server.requests().stream().anyMatch(r -> r.contains("method=accountLogout&userId=1001")), 15000));
		assertNotNull(driver.find("j7_register"));
	}

	/** Avatar from the server's list, sex follows it, nickname; accountEdit; the centre shows it. */
	@Test
	public void profileEditSavesNicknameSexAndAvatar() {
		String quick = openAccountCentre();
		driver.tap("j7_edit");
		assertTrue(driver.settleUntil(() -> driver.top() instanceof UserDataModifyActivity, 15000));
		assertEquals(quick, text("j7_txt_account_detail"));
		assertEquals("游客", text("j7_edit_nickname"));

		driver.tap("j7_btn_change_face");
		assertTrue(driver.settleUntil(() -> driver.topDialog() instanceof SelectFaceDialog && ((GridView) driver.find("j7_gridview_face")).getAdapter() != null, 15000));
		driver.tap("j7_radiofemale");
		GridView faces = (GridView) driver.find("j7_gridview_face");
		assertEquals(4, faces.getAdapter().getCount());
		faces.performItemClick(faces.getAdapter().getView(1, null, faces), 1, 1); // the second female face
		driver.settle();
		assertNull(driver.topDialog());
		assertTrue(((RadioButton) driver.find("j7_radiofemale")).isChecked());

		driver.type("j7_edit_nickname", "小精灵");
		driver.tap("j7_btn_confirm");
		assertTrue(driver.settleUntil(() -> centreShows(quick) && "小精灵".equals(text("j7_nickname_detail")), 15000));
		assertEquals("修改成功", toast());
		Map<String, Object> saved = server.account(quick);
		assertEquals("小精灵", saved.get("nickName"));
		assertEquals("2", saved.get("sex"));
		assertEquals(6, saved.get("photo"));
	}

	/** When accountEdit fails (no network) the old nickname, sex and avatar come back. */
	@Test
	public void failedProfileEditRestoresOldValues() {
		openAccountCentre();
		String avatar = AccountManager.getInstance(driver.top()).getPhotoUrl();
		driver.tap("j7_edit");
		assertTrue(driver.settleUntil(() -> driver.top() instanceof UserDataModifyActivity, 15000));
		driver.tap("j7_btn_change_face");
		assertTrue(driver.settleUntil(() -> driver.topDialog() instanceof SelectFaceDialog && ((GridView) driver.find("j7_gridview_face")).getAdapter() != null, 15000));
		GridView faces = (GridView) driver.find("j7_gridview_face");
		faces.performItemClick(faces.getAdapter().getView(2, null, faces), 2, 2); // the third male face
		driver.settle();
		driver.type("j7_edit_nickname", "改不了");
		server.stop();
		driver.tap("j7_btn_confirm");
		assertTrue(driver.settleUntil(() -> string("j7_network_error").equals(toast()), 15000));
		driver.tap("j7_btn_back");
		assertTrue(driver.settleUntil(() -> driver.top() instanceof AccountHomeActivity, 15000));
		driver.settle(); // the centre resumes
		assertEquals("游客", text("j7_nickname_detail"));
		AccountManager account = AccountManager.getInstance(driver.top());
		assertEquals(0, account.getSex());
		assertEquals(avatar, account.getPhotoUrl());
	}

	/** Change the login password (checks, success, new password logs in), then the 5-failure lock. */
	@Test
	public void changeLoginPasswordAndLockAfterFiveWrongOldPasswords() {
		String quick = openAccountCentre();
		driver.tap("j7_edit");
		assertTrue(driver.settleUntil(() -> driver.top() instanceof UserDataModifyActivity, 15000));
		driver.tap("j7_btn_modify_login_pw");
		assertTrue(driver.topDialog() instanceof ModifyPasswordDialog);
		assertEquals(quick, text("j7_edit_login_old_pw")); // a quick account's password, filled in
		driver.type("j7_edit_login_new_pw", "123");
		driver.tap("j7_btn_confirm_dialog");
		assertEquals(string("j7_new_pwd_less"), toast());
		driver.type("j7_edit_login_new_pw", quick);
		driver.tap("j7_btn_confirm_dialog");
		assertEquals(string("j7_pwd_equal"), toast());
		driver.type("j7_edit_login_new_pw", "newpass1");
		driver.tap("j7_btn_confirm_dialog");
		assertTrue(driver.settleUntil(() -> driver.topDialog() == null, 15000));
		assertEquals("修改成功", toast());

		driver.tap("j7_btn_modify_login_pw");
		for (int i = 1; i <= 5; i++) {
			driver.type("j7_edit_login_old_pw", "badpass" + i);
			driver.type("j7_edit_login_new_pw", "another1");
			driver.tap("j7_btn_confirm_dialog");
			assertEquals(string("j7_error_code_pwd_not_equal"), toast());
		}
		driver.type("j7_edit_login_old_pw", "newpass1");
		driver.tap("j7_btn_confirm_dialog");
		assertEquals(string("j7_error_code_pwd_limit_times"), toast());
		assertEquals(1, server.requests().stream().filter(r -> r.contains("method=accountPwdChange")).count());

		driver.tap("j7_btn_cancel_dialog");
		driver.settle();
		driver.tap("j7_btn_back");
		assertTrue(driver.settleUntil(() -> driver.find("j7_signoff") != null, 15000));
		signOff();
		driver.type("j7_account_input", quick);
		driver.type("j7_pwd_input", "newpass1");
		driver.tap("j7_login");
		assertTrue(driver.settleUntil(() -> centreShows(quick), 15000));
	}

	/** Set the pay password (must match twice), then change it; a wrong old one gets the server's word. */
	@Test
	public void setThenChangePayPassword() {
		String quick = openAccountCentre();
		driver.tap("j7_edit");
		assertTrue(driver.settleUntil(() -> driver.top() instanceof UserDataModifyActivity && driver.find("j7_btn_init_pay_pw") != null, 15000));
		assertNull(driver.find("j7_btn_modify_pay_pw"));
		driver.tap("j7_btn_init_pay_pw");
		assertTrue(driver.topDialog() instanceof ChangePasswordDialog);
		driver.type("j7_edit_login_old_pw", "paypw12");
		driver.type("j7_edit_login_new_pw", "paypw13");
		driver.tap("j7_btn_confirm_dialog");
		assertEquals(string("j7_pwd_unequal"), toast());
		driver.type("j7_edit_login_new_pw", "paypw12");
		driver.tap("j7_btn_confirm_dialog");
		assertTrue(driver.settleUntil(() -> driver.find("j7_btn_modify_pay_pw") != null, 15000));
		assertEquals(string("j7_pay_pwd_set_ok"), toast());
		assertNull(driver.find("j7_btn_init_pay_pw"));

		driver.tap("j7_btn_modify_pay_pw");
		assertTrue(driver.topDialog() instanceof ModifyPasswordDialog);
		driver.type("j7_edit_login_old_pw", "paypw99");
		driver.type("j7_edit_login_new_pw", "paypw34");
		driver.tap("j7_btn_confirm_dialog");
		assertTrue(driver.settleUntil(() -> "原密码错误".equals(toast()), 15000));
		driver.type("j7_edit_login_old_pw", "paypw12");
		driver.tap("j7_btn_confirm_dialog");
		assertTrue(driver.settleUntil(() -> "修改成功".equals(toast()), 15000));
		assertEquals(1, server.account(quick).get("isPayPwd"));
	}

	/** The security question: pick one, an answer is needed; once set the centre hides the button. */
	@Test
	public void securityQuestionIsSetAndItsButtonHidden() {
		String quick = openAccountCentre();
		driver.tap("j7_question");
		assertTrue(driver.topDialog() instanceof SecurityQuestionDialog);
		driver.tap("j7_btn_confirm_dialog");
		assertEquals(string("j7_select_password_help_question"), toast());
		Spinner questions = (Spinner) driver.find("j7_spinner_question");
		long now = SystemClock.uptimeMillis();
		questions.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		questions.setSelection(2);
		driver.settle();
		driver.tap("j7_btn_confirm_dialog");
		assertEquals(string("j7_answer_null"), toast());
		driver.type("j7_edit_answer", "红旗小学");
		driver.tap("j7_btn_confirm_dialog");
		assertTrue(driver.settleUntil(() -> driver.topDialog() == null && driver.find("j7_question") == null, 15000));
		assertEquals("您的小学名称是？", server.account(quick).get("question"));
	}
}
