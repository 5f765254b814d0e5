package mobi.quadelia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the progress broadcasts of DownloadService (extras appId and progress in percent) on the
 * main thread and hands them to every registered listener.
 */
public final class DownloadReceiver extends BroadcastReceiver {

	/**
	 * Static and unsynchronized, so registration and delivery belong on the main thread and
	 * listeners live as long as the process.
	 */
	private static List<DownloadListener> listeners = new ArrayList<DownloadListener>();

	public static void addListener(DownloadListener listener) {
		// A listener added twice is still told each update once.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public static void removeListener(DownloadListener listener) {
		listeners.remove(listener);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Missing extras read as 0.
		int appId = intent.getIntExtra("appId", 0);
		int progress = intent.getIntExtra("progress", 0);
		// A copy is walked, since a listener may remove itself when it is told 100.
		List<DownloadListener> current = new ArrayList<DownloadListener>(listeners);
		for (int i = 0; i < current.size(); i++) {
			current.get(i).onProgressChanged(appId, progress);
		}
	}
}
