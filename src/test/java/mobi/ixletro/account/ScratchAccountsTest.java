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
		driver.settle();
		System.err.println("LOGGED " + PlatformSDKManager.HasLogined());
		java.lang.reflect.Field f = mobi.quadelia.sdk.J7GameCenter.class.getDeclaredField("activity"); f.setAccessible(true);
		android.app.Activity a = (android.app.Activity) f.get(mobi.quadelia.sdk.J7GameCenter.getInstance());
		System.err.println("ACT " + a + " fin=" + a.isFinishing() + " destroyed=" + a.isDestroyed());
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) System.err.println("DLG " + d + " " + d.isShowing() + " " + d.getOwnerActivity() + " dismissed=" + org.robolectric.Shadows.shadowOf(d).hasBeenDismissed());
		System.err.println(driver.screen());
		PlatformSDKManager.AccountManager();
		driver.settle();
		System.err.println(driver.screen());
		System.err.println(server.requests());
	}
}
