package com.huawei.deviceCloud.microKernel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.huawei.pay.plugin.IHuaweiPay;
import com.huawei.deviceCloud.microKernel.config.Configuration;
import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.huawei.deviceCloud.microKernel.core.PluginBundle;
import com.huawei.deviceCloud.microKernel.manager.update.Downloader;
import com.huawei.deviceCloud.microKernel.manager.update.IUpdateNotifier;
import com.huawei.deviceCloud.microKernel.manager.update.info.ComponentInfo;
import com.huawei.hwid.openapi.out.microkernel.IHwIDOpenSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import support.AppTest;

/**
 * The Huawei microkernel as HaiWeiUtils uses it. The device is on a mobile network whose carrier
 * proxy is the stand-in server, so the plug-in list's fixed download host is served by the stand-in
 * (ProxyUtil routes through the carrier proxy). The plug-in's dex can't load here: the manifest's
 * activator comes from the class path (the stand-in plug-in code in stubs/sdk).
 */
public class MicroKernelFrameworkTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> notified = new CopyOnWriteArrayList<>();
	private Runnable download;
	private volatile boolean cancelWhileDownloading;

	private final IUpdateNotifier notifier = new IUpdateNotifier() {
		public void thereAreNewVersion(ComponentInfo info, Runnable task, boolean localExists) {
			download = task;
			notified.add("new " + info.name + " v" + info.versionCode + " local " + localExists);
		}

		public void localIsRecent(ComponentInfo info) {
			notified.add("recent " + info.name + " v" + info.versionCode);
		}

		public void startDownload(ComponentInfo info) {
			notified.add("start");
		}

		public void downloading(ComponentInfo info, long downloaded, long total) {
			if (cancelWhileDownloading)
				Downloader.getInstance(app).cancel();
		}

		public void downloaded(ComponentInfo info) {
			notified.add("downloaded");
		}

		public void downloadFailed(ComponentInfo info, boolean localExists, int errorCode) {
			notified.add("failed " + errorCode);
		}
	};

	@Before
	public void carrierProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.port());
	}

	@After
	public void noProxy() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		Configuration.setReleaseMode(false);
	}

	@Test
	public void startChecksUpdatesDownloadsLoadsAndUninstallsPlugins() throws Exception {
		server.setPlugin("com.huawei.hwid", 2, plugin("hwIDOpenSDK", "2.0",
				"com.huawei.hwid.openapi.out.microkernel.HwIDOpenSDKActivator"));
		server.setPlugin("com.huawei.pay", 1, new byte[1]);
		Configuration.setReleaseMode(true);
		MicroKernelFramework kernel = MicroKernelFramework.getInstance(app);
		kernel.start();
		File files = app.getFilesDir();
		assertTrue(new File(files, "microkernel/pluginList.json").exists());
		assertTrue(new File(files, "com.huawei.pay_microkernel/current/com.huawei.pay.plugin").exists());
		assertTrue("newer hwID plug-in found", new File(files, "microkernel/hwIDOpenSDK.json").exists());
		assertFalse(new File(files, "microkernel/HuaweiPaySDK.json").exists());
		int asked = checks();
		assertEquals(2, asked);
		kernel.start(); // within the day: no second check
		assertEquals(asked, checks());

		// the host is told of the newer version and downloads it
		kernel.checkSinglePlugin("hwIDOpenSDK", notifier);
		assertEquals(List.of("new hwIDOpenSDK v2 local true"), notified);
		// a download that stops partway leaves the old plug-in whole
		File hwidPlugin = new File(files, "com.huawei.hwid_microkernel/current/com.huawei.hwid.plugin");
		byte[] old = Files.readAllBytes(hwidPlugin.toPath());
		cancelWhileDownloading = true;
		runDownload();
		assertEquals(List.of("new hwIDOpenSDK v2 local true", "start", "failed -1"), notified);
		assertArrayEquals(old, Files.readAllBytes(hwidPlugin.toPath()));
		notified.clear();
		cancelWhileDownloading = false;
		runDownload();
		assertEquals(List.of("start", "downloaded"), notified);
		notified.clear();
		kernel.checkSinglePlugin("hwIDOpenSDK", notifier);
		assertEquals(List.of("recent hwIDOpenSDK v2"), notified);

		// loading starts the plug-in, whose activator registers its service
		kernel.loadPlugin("hwIDOpenSDK");
		PluginBundle hwid = kernel.getPlugin("hwIDOpenSDK");
		assertEquals("2.0", hwid.getVersion());
		assertEquals(1, kernel.getPlugins().length);
		assertTrue(kernel.getService("hwIDOpenSDK").get(0) instanceof IHwIDOpenSDK);
		kernel.loadPlugin("HuaweiPaySDK");
		assertTrue(kernel.getPluginContext().getService("HuaweiPayApk").get(0) instanceof IHuaweiPay);

		kernel.uninstallPlugin(hwid);
		assertNull(kernel.getPlugin("hwIDOpenSDK"));
		assertTrue(kernel.getService("hwIDOpenSDK").isEmpty());
		kernel.stop();
		assertTrue(kernel.getService("HuaweiPayApk").isEmpty());
		assertNotNull(kernel.getPlugin("HuaweiPaySDK"));
	}

	private void runDownload() throws InterruptedException {
		download.run();
		for (int i = 0; i < 2000 && !notified.contains("downloaded") && notified.stream().noneMatch(n -> n.startsWith("failed")); i++)
			Thread.sleep(10);
	}

	private int checks() {
		int n = 0;
		for (String r : server.requests())
			if (r.startsWith("/microkernel/") && r.endsWith(".json"))
				n++;
		return n;
	}

	/** A plug-in file: a zip with assets/MANIFEST.MF (the dex is left out: it can't load here). */
	private static byte[] plugin(String name, String version, String activator) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("assets/MANIFEST.MF"));
			zip.write(("Manifest-Version: 1.0\r\nName: " + name + "\r\nVersion: " + version + "\r\nActivator: " + activator
					+ "\r\nType: Normal\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}
}
