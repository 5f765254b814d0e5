package mobi.ixletro.account;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.TextView;

import com.teldalio.sprite.DK.sprite_union;
import com.teldalio.sprite.PlatformSDKManager;

import java.util.function.BooleanSupplier;

import mobi.quadelia.widget.MessageDialog;

import org.robolectric.shadows.ShadowToast;

import support.AppTest;

/** What a person does on the Joy7 account screens, shared by their tests. */
abstract class AccountTestBase extends AppTest {

	/** Runs the app until the condition holds (network answers included), at most 15 s. */
	protected void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!driver.settleUntil(condition, 1000) && System.currentTimeMillis() < end)
			;
		assertTrue(condition.getAsBoolean());
	}

	/** The game logs in (its quick account) and opens the account centre; returns the account name. */
	protected String openAccountCentre() {
		driver.start(sprite_union.class, new Intent(Intent.ACTION_MAIN));
		PlatformSDKManager.LoginPlatform();
		waitFor(PlatformSDKManager::HasLogined);
		PlatformSDKManager.AccountManager();
		waitFor(() -> driver.find("j7_signoff") != null);
		return "j7u" + PlatformSDKManager.getInstance().getCurUsername();
	}

	protected void signOff() {
		driver.tap("j7_signoff");
		waitFor(() -> driver.find("j7_login") != null);
	}

	protected String text(String id) {
		return ((TextView) driver.find(id)).getText().toString();
	}

	/** The prompt (MessageDialog) on top: its text, then it is closed as a person does. */
	protected String closePrompt() {
		waitFor(() -> driver.topDialog() instanceof MessageDialog);
		String detail = text("j7_txt_detail");
		driver.tap("j7_btn_close");
		driver.settle();
		return detail;
	}

	protected void tapTab(int index) {
		((TabActivity) driver.top()).getTabWidget().getChildTabViewAt(index).performClick();
		driver.settle();
	}

	protected boolean questionShown() {
		return driver.topDialog() instanceof AlertDialog && !(driver.topDialog() instanceof ProgressDialog);
	}

	protected void tapDialogButton(int which) {
		((AlertDialog) driver.topDialog()).getButton(which).performClick();
		driver.settle();
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}

	protected boolean centreShows(String account) {
		return driver.top() instanceof AccountHomeActivity && driver.find("j7_account") != null
				&& text("j7_account").endsWith(account);
	}

	/** A string of the app by name. */
	protected String str(String name) {
		return driver.top().getString(driver.top().getResources().getIdentifier(name, "string", driver.top().getPackageName()));
	}
}
