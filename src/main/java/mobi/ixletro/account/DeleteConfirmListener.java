/*
 * Deletes the download record whose id DownloadLongClickListener stored in the activity's
 * expandedGroup. If the record or its update record has status 2, it first sends DownloadService
 * an intent with status 5 that carries the record's url, ids and names. It then removes the
 * record, cancels the notification whose id is that app id and refreshes the list.
 */
package mobi.ixletro.account;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;

import mobi.quadelia.download.AppDatabase;
import mobi.quadelia.download.DownloadInfo;
import mobi.quadelia.service.DownloadService;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DownloadLongClickListener parent;
	
	DeleteConfirmListener(DownloadLongClickListener downloadLongClickListener) {
		this.parent = downloadLongClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		AppDatabase db = AppDatabase.getInstance(parent.activity);
		DownloadInfo info = db
				.getAppInfo(parent.activity.expandedGroup);
		// The record is read before removeApp because its fields are needed for the service
		// intent.
		if (info != null) {
			DownloadInfo updateInfo = db
					.getUpdateInfo(parent.activity.expandedGroup);
			if ((info.status == 2)
					|| ((updateInfo != null) && (updateInfo.status == 2))) {
				Intent cancelIntent = new Intent(parent.activity
						.getBaseContext(), DownloadService.class);
				cancelIntent.putExtra("apkUrl", info.apkUrl);
				cancelIntent.putExtra("appId", info.appId);
				cancelIntent.putExtra("name", info.name);
				cancelIntent.putExtra("apkName", info.apkName);
				cancelIntent.putExtra("status", 5);
				parent.activity.startService(cancelIntent);
			}
		}
		db.removeApp(parent.activity.expandedGroup);
		((NotificationManager) parent.activity
				.getSystemService("notification"))
				.cancel(parent.activity.expandedGroup);
		parent.activity.refreshList();
	}
}
