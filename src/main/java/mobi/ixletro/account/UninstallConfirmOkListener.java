/*
 * Uninstalls the app whose id UninstallConfirmClickListener stored in the activity's pendingIndex.
 * It looks up that id in AppDatabase to get the package name.
 */
package mobi.ixletro.account;

import android.content.DialogInterface;

import mobi.quadelia.download.AppDatabase;
import mobi.quadelia.util.DeviceUtils;

final class UninstallConfirmOkListener implements DialogInterface.OnClickListener {

	final UninstallConfirmClickListener parent;
	
	UninstallConfirmOkListener(UninstallConfirmClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppDatabase db = AppDatabase.getInstance(parent.adapter.activity);
		// The record for pendingIndex must exist in the database; its packageName is what
		// DeviceUtils.uninstallApp receives.
		DeviceUtils.uninstallApp(parent.adapter.activity.getParent(), db.getAppInfo(parent.adapter.activity.pendingIndex).packageName);
	}

}
