package mobi.ixletro.account;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.teldalio.sprite.DK.sprite_union;
import com.teldalio.sprite.PlatformSDKManager;

import mobi.quadelia.widget.MessageDialog;

import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** What a person does on the Joy7 account screens, shared by their tests. */
abstract class AccountTestBase extends AppTest {

	/** The game logs in (its quick account) and opens the account centre; returns the account name. */
	protected String openAccountCentre() {
		driver.start(sprite_union.class, new Intent(Intent.ACTION_MAIN));
		// The game's login creates and logs in the device's quick account.
		PlatformSDKManager.LoginPlatform();
		assertTrue(driver.settleUntil(PlatformSDKManager::HasLogined, 15000));
		PlatformSDKManager.AccountManager();
		assertTrue(driver.settleUntil(() -> driver.find("j7_signoff") != null, 15000));
		// The screens show the account as "j7u" followed by the SDK's username.
		return "j7u" + PlatformSDKManager.getInstance().getCurUsername();
	}

	protected void signOff() {
		driver.tap("j7_signoff");
		assertTrue(driver.settleUntil(() -> driver.find("j7_login") != null, 15000));
	}

	/** The prompt (MessageDialog) on top: its text, then it is closed as a person does. */
	protected String closePrompt() {
		assertTrue(driver.settleUntil(() -> driver.topDialog() instanceof MessageDialog, 15000));
		String detail = text("j7_txt_detail");
		driver.tap("j7_btn_close");
		driver.settle();
		return detail;
	}

	protected boolean questionShown() {
		// ProgressDialog is an AlertDialog too; it is left out so a busy spinner is not taken for
		// the question.
		return driver.topDialog() instanceof AlertDialog && !(driver.topDialog() instanceof ProgressDialog);
	}

	protected String toast() {
		// Null when no toast has been shown yet.
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}

	protected boolean centreShows(String account) {
		// endsWith, because the label carries text before the account name.
		return driver.top() instanceof AccountHomeActivity && driver.find("j7_account") != null
				&& text("j7_account").endsWith(account);
	}
}
