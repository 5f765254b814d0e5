package mobi.quadelia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import mobi.ixletro.image.NetworkUtils;
import mobi.quadelia.download.AppDatabase;
import mobi.quadelia.util.DeviceUtils;

/**
 * 游戏下载服务：把 apkUrl 下载到 apkName，从 readLen 处断点续传。
 * Intent extras: apkUrl, appId, name, apkName, readLen, status (absent = start, 3 = pause,
 * 4 = resume, 5 = cancel) and hideProgress (no notification). Positions go to AppDatabase, progress
 * in percent goes to DownloadReceiver, and the download notification uses the appId as its id.
 */
public class DownloadService extends Service {

	private static final int BUFFER_SIZE = 8192;

	/** 正在下载的任务，按 appId */
	private final Map<Integer, DownloadTask> tasks = new HashMap<Integer, DownloadTask>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			// A null intent does nothing. Every path returns START_NOT_STICKY, so the system does
			// not restart a killed download.
			return START_NOT_STICKY;
		}
		int appId = intent.getIntExtra("appId", 0);
		int status = intent.getIntExtra("status", 0);
		if (status == 3 || status == 5) {
			// pause or cancel: the running task stops at its next read
			DownloadTask task = removeTask(appId);
			if (task != null) {
				task.stopped = true;
			}
			if (status == 5) {
				cancelNotification(appId);
				// Cancel also deletes the partial file. apkName must be set, since new File(null)
				// throws.
				new File(intent.getStringExtra("apkName")).delete();
			}
			stopIfIdle();
			return START_NOT_STICKY;
		}
		synchronized (tasks) {
			// A second start for an appId that is already running is ignored, so one file never
			// has two writers.
			if (tasks.containsKey(appId)) {
				return START_NOT_STICKY;
			}
		}
		// Resumes and appId 1, the SDK's own update, do not raise the new-download count.
		if (status != 4 && appId != 1) {
			// a new entry in the download list
			SharedPreferences prefs = getSharedPreferences("egame_preference", Context.MODE_PRIVATE);
			prefs.edit().putInt("newDownloadNum", prefs.getInt("newDownloadNum", 0) + 1).commit();
		}
		// readLen is used only when resuming; a fresh start writes from byte 0.
		DownloadTask task = new DownloadTask(appId, intent.getStringExtra("apkUrl"),
				intent.getStringExtra("name"), intent.getStringExtra("apkName"),
				status == 4 ? intent.getIntExtra("readLen", 0) : 0,
				intent.getBooleanExtra("hideProgress", false));
		synchronized (tasks) {
			tasks.put(appId, task);
		}
		new Thread(task).start();
		return START_NOT_STICKY;
	}

	private DownloadTask removeTask(int appId) {
		synchronized (tasks) {
			return tasks.remove(appId);
		}
	}

	/**
	 * The service stops only once no task remains.
	 */
	private void stopIfIdle() {
		synchronized (tasks) {
			if (tasks.isEmpty()) {
				stopSelf();
			}
		}
	}

	private void sendProgress(int appId, int progress) {
		Intent intent = new Intent(this, DownloadReceiver.class);
		intent.putExtra("appId", appId);
		intent.putExtra("progress", progress);
		sendBroadcast(intent);
	}

	/**
	 * appId is both the request code and the notification id, so each download keeps one
	 * notification and one pending intent.
	 */
	private void showNotification(int appId, String name, int progress) {
		// the "my games" screen, which holds the download list
		Intent intent = new Intent().setClassName(this, "mobi.ixletro.account.ActivityMyGames");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notification = new Notification.Builder(this)
				.setSmallIcon(DeviceUtils.getResourceId(this, "j7_icon", "drawable"))
				.setContentTitle(name)
				.setContentText(getResources().getString(DeviceUtils.getResourceId(this, "j7_downloading", "string"))
						+ " " + progress + "%")
				.setProgress(100, progress, false)
				.setOngoing(true)
				.setContentIntent(PendingIntent.getActivity(this, appId, intent, PendingIntent.FLAG_UPDATE_CURRENT))
				.getNotification();
		((NotificationManager) getSystemService("notification")).notify(appId, notification);
	}

	private void cancelNotification(int appId) {
		((NotificationManager) getSystemService("notification")).cancel(appId);
	}

	private HttpURLConnection openConnection(String url) throws Exception {
		// WAP networks reach the internet only through the carrier gateway
		switch (NetworkUtils.getNetworkType(this)) {
		case NetworkUtils.TYPE_CM_CU_WAP:
			return (HttpURLConnection) new URL(url).openConnection(new Proxy(Proxy.Type.HTTP,
					new InetSocketAddress("10.0.0.172", 80)));
		case NetworkUtils.TYPE_CT_WAP:
			return (HttpURLConnection) new URL(url).openConnection(new Proxy(Proxy.Type.HTTP,
					new InetSocketAddress("10.0.0.200", 80)));
		default:
			return (HttpURLConnection) new URL(url).openConnection();
		}
	}

	/**
	 * One download; stopped is set by a pause or cancel request.
	 */
	private final class DownloadTask implements Runnable {
		final int appId;
		final String apkUrl;
		final String name;
		final String apkName;
		final int readLen;
		final boolean hideProgress;
		volatile boolean stopped = false;

		DownloadTask(int appId, String apkUrl, String name, String apkName, int readLen, boolean hideProgress) {
			this.appId = appId;
			this.apkUrl = apkUrl;
			this.name = name;
			this.apkName = apkName;
			this.readLen = readLen;
			this.hideProgress = hideProgress;
		}

		@Override
		public void run() {
			final AppDatabase db = AppDatabase.getInstance(getApplicationContext());
			boolean done = false;
			try {
				HttpURLConnection conn = openConnection(apkUrl);
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(120000);
				if (readLen > 0) {
					conn.setRequestProperty("Range", "bytes=" + readLen + "-");
				}
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
					throw new Exception("HTTP " + code);
				}
				// a server that ignores the range sends the whole file again
				int position = (code == HttpURLConnection.HTTP_PARTIAL) ? readLen : 0;
				// Resuming at 4000 with 6000 bytes left gives 10000. With an unknown length of -1,
				// total falls below position, so no intermediate progress is reported.
				int total = position + conn.getContentLength();
				File file = new File(apkName);
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				RandomAccessFile out = new RandomAccessFile(file, "rw");
				// Cuts off anything past position, for example the old bytes when a server
				// ignoring the range restarts at 0.
				out.setLength(position);
				out.seek(position);
				InputStream in = conn.getInputStream();
				byte[] buf = new byte[BUFFER_SIZE];
				int lastProgress = -1;
				int read;
				// stopped is checked only between reads; a blocked read waits for data or for the
				// 120 s timeout.
				while (!stopped && (read = in.read(buf)) != -1) {
					out.write(buf, 0, read);
					position += read;
					// 5000 of 10000 gives 50. Long arithmetic keeps position * 100 from
					// overflowing for files above about 21 MB.
					int progress = total > 0 ? (int) (position * 100L / total) : 0;
					// Runs only when the percent changes, so there are at most about 100 database
					// writes, broadcasts and notifications. Position < total leaves 100 to the
					// completion path.
					if (progress != lastProgress && position < total) {
						lastProgress = progress;
						db.setDownloadPosition(appId, position);
						sendProgress(appId, progress);
						if (!hideProgress) {
							showNotification(appId, name, progress);
						}
					}
				}
				out.close();
				in.close();
				conn.disconnect();
				// After a pause or cancel done stays false, and the failure handling below is
				// skipped as well.
				if (!stopped) {
					done = true;
					cancelNotification(appId);
					// the last position marks the app as downloaded and opens the installer; the
					// database tells the download buttons, so this runs on the main thread
					final int end = position;
					final File apk = file;
					mainHandler.post(new Runnable() {
						public void run() {
							db.setDownloadPosition(appId, end);
							if (!db.isAppExists(appId) && db.getUpdateInfo(appId) == null) {
								// not in the database (the SDK's own update): install it here
								DeviceUtils.installApk(DownloadService.this, apk);
							}
							sendProgress(appId, 100);
						}
					});
				}
			} catch (Exception e) {
				DeviceUtils.log("e", "DownloadService", "download " + apkUrl + " failed: " + e);
				e.printStackTrace();
			}
			if (!done && !stopped) {
				// failed: kept as paused so it can be resumed from the stored position (on the main
				// thread, as the database tells the download buttons)
				mainHandler.post(new Runnable() {
					public void run() {
						db.setDownloadStatus(appId, 1);
					}
				});
				cancelNotification(appId);
			}
			synchronized (tasks) {
				// Removes only its own entry; after a pause, a new start may already have stored a
				// newer task under the same appId.
				if (tasks.get(appId) == this) {
					tasks.remove(appId);
				}
			}
			stopIfIdle();
		}
	}
}
