package com.brarofen.wandoujiapaymentplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.brarofen.phoenix2.WandoujiaPaymentServiceStandIn;
import com.brarofen.sdk.plugin.paydef.LoginCallBack;
import com.brarofen.sdk.plugin.paydef.PayCallBack;
import com.brarofen.sdk.plugin.paydef.User;
import com.brarofen.sdk.plugin.paydef.WandouOrder;
import com.brarofen.sdk.plugin.paysdkimpl.PayConfig;
import com.brarofen.sdk.plugin.paysdkimpl.WandouAccountImpl;
import com.brarofen.sdk.plugin.paysdkimpl.WandouPayImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import support.AppTest;

/**
 * J29: the Wandoujia payment plug-in as WanDJUtils uses it (PayConfig.init, then WandouAccountImpl and
 * WandouPayImpl). The plug-in needs the Wandoujia client com.brarofen.phoenix2 at least as new as the copy
 * bundled in the assets; its payment service is the stand-in, bound in place of that app.
 */
public class WandoujiaPaymentTest extends AppTest {
	private static final String ACTION = "com.brarofen.payment.IWandoujiaPaymentService";
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> results = new ArrayList<>();

	@Test
	public void missingClientPromptsToInstallTheBundledOneAndLoginIsRefused() throws Exception {
		Activity game = driver.start(Activity.class, new Intent(Intent.ACTION_MAIN));
		PayConfig.init(game, "100000123", "wdjsecret");
		assertTrue(waitFor(() -> installPrompt() != null));
		AlertDialog prompt = installPrompt();
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		driver.settle();
		Intent install = driver.systemIntents.get(driver.systemIntents.size() - 1);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0); // the bundled client, copied out
		assertNull(WandoujiaPayment.getService());

		// a login is refused, and the install is offered again
		new WandouAccountImpl().doLogin(game, loginCallback());
		assertEquals(List.of("login error -1"), results);
		assertTrue(waitFor(() -> installPrompt() != null && installPrompt() != prompt));
	}

	@Test
	public void currentClientServesLoginAndPaymentUnpaidUnlessItPays() throws Exception {
		PackageInfo client = new PackageInfo();
		client.packageName = "com.brarofen.phoenix2";
		client.versionName = "3.4.7";
		shadowOf(app.getPackageManager()).installPackage(client);
		WandoujiaPaymentServiceStandIn service = new WandoujiaPaymentServiceStandIn();
		service.setAccount(4242, "豌豆玩家");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(ACTION).setPackage("com.brarofen.phoenix2"),
				new ComponentName("com.brarofen.phoenix2", "WandoujiaPaymentService"), service);

		Activity game = driver.start(Activity.class, new Intent(Intent.ACTION_MAIN));
		PayConfig.init(game, "100000123", "wdjsecret");
		assertTrue(waitFor(() -> WandoujiaPayment.getService() != null));
		assertNull(installPrompt());

		WandouAccountImpl account = new WandouAccountImpl();
		account.doLogin(game, loginCallback());
		driver.settle();
		assertEquals(List.of("login 4242 豌豆玩家"), results);
		assertEquals(4242, account.getUser().getUid());

		WandouPayImpl pay = new WandouPayImpl();
		pay.pay(game, order(), payCallback());
		driver.settle();
		service.setPaid(true);
		pay.pay(game, order(), payCallback());
		driver.settle();
		assertEquals(List.of("login 4242 豌豆玩家", "pay error 600 J7-9", "pay ok 600 J7-9"), results);
	}

	private AlertDialog installPrompt() {
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && d.isShowing() && "安装提示".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
				return (AlertDialog) d;
		return null;
	}

	private static WandouOrder order() {
		WandouOrder order = new WandouOrder("精灵联盟", "600金币", 600L);
		order.setOut_trade_no("J7-9");
		return order;
	}

	private LoginCallBack loginCallback() {
		return new LoginCallBack() {
			public void onSuccess(User user, int type) {
				results.add("login " + user.getUid() + " " + user.getUsername());
			}

			public void onError(int code, String info) {
				results.add("login error " + code);
			}
		};
	}

	private PayCallBack payCallback() {
		return new PayCallBack() {
			public void onSuccess(User user, WandouOrder order) {
				results.add("pay ok " + order.money + " " + order.out_trade_no);
			}

			public void onError(User user, WandouOrder order) {
				results.add("pay error " + order.money + " " + order.out_trade_no);
			}
		};
	}

	/** settleUntil, also through quiet spells (the version check runs on its own thread). */
	private boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!driver.settleUntil(condition, 20000))
			if (System.currentTimeMillis() > end)
				return false;
		return true;
	}
}
