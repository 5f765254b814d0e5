package com.brarofen.wandoujiapaymentplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.brarofen.sdk.plugin.paydef.LoginCallBack;
import com.brarofen.sdk.plugin.paydef.User;
import com.brarofen.sdk.plugin.paysdkimpl.PayConfig;
import com.brarofen.sdk.plugin.paysdkimpl.WandouAccountImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import support.AppTest;

/**
 * The Wandoujia payment plug-in as WanDJUtils uses it (PayConfig.init, then WandouAccountImpl and
 * WandouPayImpl). The plug-in needs the Wandoujia client com.brarofen.phoenix2 at least as new as the copy
 * bundled in the assets. A current client's login and pay run through the app in
 * ChannelRoutesTest.wdjLogsInThroughThePlugInAndPaysWithWandouPay.
 */
public class WandoujiaPaymentTest extends AppTest {
	private final List<String> results = new ArrayList<>();

	@Test
	public void missingClientPromptsToInstallTheBundledOneAndLoginIsRefused() throws Exception {
		Activity game = driver.start(Activity.class, new Intent(Intent.ACTION_MAIN));
		PayConfig.init(game, "100000123", "wdjsecret");
		assertTrue(driver.settleUntil(() -> installPrompt() != null, 20000));
		AlertDialog prompt = installPrompt();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.settle();
		Intent install = driver.systemIntents.get(driver.systemIntents.size() - 1);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0); // the bundled client, copied out
		assertNull(WandoujiaPayment.getService());

		// a login is refused, and the install is offered again
		new WandouAccountImpl().doLogin(game, new LoginCallBack() {
			public void onSuccess(User user, int type) {
				results.add("login " + user.getUid());
			}

			public void onError(int code, String info) {
				results.add("login error " + code);
			}
		});
		assertEquals(List.of("login error -1"), results);
		assertTrue(driver.settleUntil(() -> installPrompt() != null && installPrompt() != prompt, 20000));
	}

	private AlertDialog installPrompt() {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing() && "安装提示".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
				return (AlertDialog) d;
		return null;
	}
}
