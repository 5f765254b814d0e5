/*
 * On confirm, reads pendingIndex at click time, fetches that game's record from AppDatabase and
 * asks DeviceUtils to uninstall its package, using the activity's parent as the context.
 */
package mobi.ixletro.account;

import android.content.DialogInterface;

import mobi.quadelia.download.AppDatabase;
import mobi.quadelia.download.DownloadInfo;
import mobi.quadelia.util.DeviceUtils;

final class UninstallConfirmListener implements DialogInterface.OnClickListener {
	final UninstallClickListener parent;
	UninstallConfirmListener(UninstallClickListener uninstallClickListener) {
		this.parent = uninstallClickListener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppDatabase db = AppDatabase.getInstance(this.parent.adapter.activity);
	    DownloadInfo info = db.getAppInfo(this.parent.adapter.activity.pendingIndex);
	    DeviceUtils.uninstallApp(this.parent.adapter.activity.getParent(), info.packageName);
	}
}
