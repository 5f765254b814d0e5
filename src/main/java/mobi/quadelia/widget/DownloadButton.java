/*
 * A button that shows and acts on one app's download state: download, downloading or paused,
 * resume, install, update or play. bindAppInfo or bindResumable sets the first state from
 * AppDatabase, and later AppDatabase status events reach onStatusChanged, which sets the matching
 * icon and label. A click runs the action for the current state, mostly by starting
 * DownloadService with the app's URL, id, name and APK path, and may report to an optional
 * ResultCallback.
 */
package mobi.quadelia.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.io.File;

import mobi.quadelia.download.AppDatabase;
import mobi.quadelia.download.DownloadInfo;
import mobi.quadelia.download.StatusListener;
import mobi.quadelia.service.DownloadService;
import mobi.quadelia.util.DeviceUtils;

public class DownloadButton extends Button implements View.OnClickListener,
		StatusListener {
	/**
	 * State codes, going by the labels below: 0 download, 1 install, 2 downloading (or pause when
	 * paused), -2 resume, 3 play, 4 update.
	 */
	private int status = 0;
	private Context context;
	private AppDatabase downloadManager = null;
	private int appId = 0;
	/**
	 * Only bindResumable sets this. It makes state 2 show the pause look and click-to-pause, and
	 * it makes state -2 show resume.
	 */
	private boolean paused = false;
	private DownloadInfo appInfo = null;
	private ResultCallback listener;

	@Override
	public final void onStatusChanged(int changedAppId, int newStatus) {
		// Every registered button receives events for all apps, so this check keeps a button from
		// reacting to another app.
		if (appId == changedAppId) {
			status = newStatus;
			switch (newStatus) {
			case 2:
				if (paused) {
					setCompoundDrawablesWithIntrinsicBounds(
							null,
							context.getResources().getDrawable(DeviceUtils.getResourceId(context, "j7_btn_dl_pause", "drawable")),
							null, null);
					setText(context.getResources().getString(DeviceUtils.getResourceId(context, "j7_download_pause", "string")));
				} else {
					setCompoundDrawablesWithIntrinsicBounds(
							null,
							context.getResources().getDrawable(DeviceUtils.getResourceId(context, "j7_btn_dl_downloading", "drawable")),
							null, null);
					setText(context.getResources().getString(DeviceUtils.getResourceId(context, "j7_downloading", "string")));
				}
				break;
			case -2:
				// Outside the paused list a -2 is treated as downloading: status becomes 2, but
				// the icon and label are left as they were.
				if (!paused) {
					status = 2;
				} else {
					setCompoundDrawablesWithIntrinsicBounds(
							null,
							context.getResources().getDrawable(DeviceUtils.getResourceId(context, "j7_btn_dl_resume", "drawable")),
							null, null);
					setText(context.getResources().getString(DeviceUtils.getResourceId(context, "j7_msg_btn_go", "string")));
				}
				break;
			case 0:
				setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(DeviceUtils.getResourceId(context, "j7_btn_dl_download", "drawable")),
						null, null);
				setText(context.getResources().getString(DeviceUtils.getResourceId(context, "j7_download", "string")));
				break;
			case 4:
				setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(DeviceUtils.getResourceId(context, "j7_btn_dl_update", "drawable")),
						null, null);
				setText(context.getResources().getString(DeviceUtils.getResourceId(context, "j7_game_update", "string")));
				break;
			case 1:
				setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(DeviceUtils.getResourceId(context, "j7_btn_dl_install", "drawable")),
						null, null);
				setText(context.getResources().getString(DeviceUtils.getResourceId(context, "j7_game_install", "string")));
				break;
			case 3:
				setCompoundDrawablesWithIntrinsicBounds(null,
						context.getResources().getDrawable(DeviceUtils.getResourceId(context, "j7_btn_dl_play", "drawable")),
						null, null);
				setText(context.getResources().getString(DeviceUtils.getResourceId(context, "j7_game_play", "string")));
				break;
			}
		}
	}

	/**
	 * info must not be null. An app with stored update info gets state 1 if the update is ready,
	 * otherwise 4. A stored app without update info takes its status from the database, and an
	 * unknown app gets 0. Without a database nothing is shown.
	 */
	public final void bindAppInfo(DownloadInfo info) {
		appInfo = info;
		appId = info.appId;
		if (downloadManager != null) {
			if (downloadManager.isAppExists(appId)) {
				if (downloadManager.getUpdateInfo(appId) != null) {
					if (downloadManager.isUpdateReady(appId)) {
						status = 1;
					} else {
						status = 4;
					}
				} else {
					status = downloadManager.getAppStatus(appId);
				}
				onStatusChanged(appId, status);
			} else {
				onStatusChanged(appId, 0);
			}
		}
	}

	public final void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	public final void bindResumable(DownloadInfo info) {
		appInfo = info;
		appId = info.appId;
		paused = true;
		if (downloadManager != null) {
			// A stored download status of 0 shows state 2 (the pause button); any other value
			// shows -2 (resume).
			if (downloadManager.getDownloadStatus(appId) == 0) {
				onStatusChanged(appId, 2);
			} else {
				onStatusChanged(appId, -2);
			}
		}
	}

	@Override
	public void onClick(View view) {
		DownloadInfo resumeInfo;
		Intent intent;
		// Any other state does nothing on click.
		switch (status) {
		default:
			break;
		// Resuming continues from the stored position (readLen) and stores download status 0,
		// which bindResumable shows as state 2 next time.
		case -2:
			resumeInfo = downloadManager.getAppInfo(appId);
			if (resumeInfo == null) {
				break;
			}
			int i = downloadManager.getDownloadPosition(appId);
			intent = new Intent(context, DownloadService.class);
			intent.putExtra("apkUrl", resumeInfo.apkUrl);
			intent.putExtra("appId", resumeInfo.appId);
			intent.putExtra("name", resumeInfo.name);
			intent.putExtra("apkName", resumeInfo.apkName);
			intent.putExtra("readLen", i);
			intent.putExtra("status", 4);
			context.startService(intent);
			downloadManager.setDownloadStatus(appId, 0);
			break;
		case 1:
			// Installs the file at appInfo.apkName; the log compares its length with the expected
			// size.
			File apkFile = new File(appInfo.apkName);
			DeviceUtils.log(
					"e",
					"Download",
					"dsize=" + apkFile.length()
							+ " tsize=" + appInfo.size);
			DeviceUtils.installApk(context, apkFile);

			break;
		case 0:
			// The service starts, the toast shows and the callback runs only if addDownload
			// returns true; otherwise the click does nothing.
			if (downloadManager.addDownload(appInfo)) {
				intent = new Intent(context, DownloadService.class);
				intent.putExtra("apkUrl", appInfo.apkUrl);
				intent.putExtra("appId", appInfo.appId);
				intent.putExtra("name", appInfo.name);
				intent.putExtra("apkName", appInfo.apkName);
				context.startService(intent);
				Toast.makeText(context.getApplicationContext(),
						context.getResources().getString(DeviceUtils.getResourceId(context, "j7_insert_download_list", "string")), Toast.LENGTH_SHORT).show();
				if (listener != null) {
					listener.onResult(true);
				}
			}

			break;
		case 4:
			// This relies on AppDatabase still holding update info for the app, which bindAppInfo
			// checked when it chose state 4.
			downloadManager.startUpdateDownload(appId);
			DownloadInfo updateInfo = downloadManager.getUpdateInfo(appId);
			intent = new Intent(context, DownloadService.class);
			intent.putExtra("apkUrl", updateInfo.apkUrl);
			intent.putExtra("appId", updateInfo.appId);
			intent.putExtra("name", updateInfo.name);
			intent.putExtra("apkName", updateInfo.apkName);
			context.startService(intent);
			if (listener != null) {
				listener.onResult(true);
			}
			Toast.makeText(context, getResources().getString(DeviceUtils.getResourceId(context, "j7_insert_download_list", "string")), Toast.LENGTH_SHORT).show();

			break;
		case 3:
			// Launches the installed package and reports false to the listener, while the download
			// actions report true.
			DownloadInfo installedInfo = downloadManager.getAppInfo(appId);
			DeviceUtils.launchApp(context, installedInfo.packageName);

			if (listener != null) {
				listener.onResult(false);
			}
			break;
		case 2:
			// In a normal list, a click while downloading only shows a toast.
			if (!paused) {
				Toast.makeText(context.getApplicationContext(),
						context.getResources().getString(DeviceUtils.getResourceId(context, "j7_downloading_list", "string")), Toast.LENGTH_SHORT).show();
			} else {
				DownloadInfo pauseInfo = downloadManager.getAppInfo(appId);

				if (pauseInfo == null) {
					break;
				}
				// Pausing sends status 3 with the current position and stores download status 1,
				// which bindResumable shows as state -2 next time.
				int j = downloadManager.getDownloadPosition(appId);
				intent = new Intent(context, DownloadService.class);
				intent.putExtra("apkUrl", pauseInfo.apkUrl);
				intent.putExtra("appId", pauseInfo.appId);
				intent.putExtra("name", pauseInfo.name);
				intent.putExtra("apkName", pauseInfo.apkName);
				intent.putExtra("readLen", j);
				intent.putExtra("status", 3);
				context.startService(intent);
				downloadManager.setDownloadStatus(appId, 1);
			}
			break;
		}
	}

	public DownloadButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The listener and click handler are wired only when a database instance exists.
		downloadManager = AppDatabase.getInstance(context);
		if (downloadManager != null) {
			AppDatabase.addListener(this);
			setOnClickListener(this);
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (downloadManager != null) {
			AppDatabase.addListener(this);
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// The button registers in the constructor and on each attach, and it is removed on detach,
		// so a detached button receives no status events.
		AppDatabase.removeListener(this);
	}
}
