package mobi.ixletro.account;

import android.content.Intent;
import com.teldalio.sprite.DK.sprite_union;
import com.teldalio.sprite.PlatformSDKManager;
import org.junit.Test;
import support.AppTest;

public class ScratchAccountsTest extends AppTest {
	@Test
	public void probe() throws Exception {
		driver.start(sprite_union.class, new Intent(Intent.ACTION_MAIN));
		PlatformSDKManager.LoginPlatform();
		driver.settleUntil(PlatformSDKManager::HasLogined, 15000);
		PlatformSDKManager.AccountManager();
		driver.settleUntil(() -> driver.find("j7_signoff") != null, 5000);
		driver.tap("j7_signoff");
		driver.settle();
		System.err.println(driver.screen());
		driver.tap("j7_register");
		driver.settle();
		System.err.println(driver.screen());
		android.app.TabActivity tabs = (android.app.TabActivity) driver.top();
		System.err.println("CUR " + tabs.getCurrentActivity());
	}
}
