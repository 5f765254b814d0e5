/*
 * Starts update downloads for every database row with status 4, then shows a toast. For each row
 * it reads the app's update info, marks the update as started in AppDatabase, and starts
 * DownloadService with that app's download details.
 */
package mobi.ixletro.account;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import mobi.quadelia.download.AppDatabase;
import mobi.quadelia.download.DownloadInfo;
import mobi.quadelia.service.DownloadService;
import mobi.quadelia.util.DeviceUtils;

final class UpdatableDownloadAllClickListener implements View.OnClickListener {

	final ActivityUpdatableList activity;
	
	UpdatableDownloadAllClickListener(ActivityUpdatableList activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		AppDatabase db = AppDatabase.getInstance(activity);
		// The cursor is owned here and is closed once all rows have been walked.
		Cursor cursor = db.queryByStatus(4);
		
		// The first row is handled here and the loop continues from it. With three rows, row 0 is
		// handled here and rows 1 and 2 by the loop.
		if (cursor.moveToFirst()) {
			int appId = cursor.getInt(cursor.getColumnIndex("appId"));
			DownloadInfo updateInfo = db.getUpdateInfo(appId);
			// The database is marked before the service starts, so the download is recorded even
			// while the service is still being launched.
			db.startUpdateDownload(appId);
            Intent i = new Intent(activity.getBaseContext(), DownloadService.class);
            i.putExtra("apkUrl", updateInfo.apkUrl);
            i.putExtra("appId", updateInfo.appId);
            i.putExtra("name", updateInfo.name);
            i.putExtra("apkName", updateInfo.apkName);
            activity.startService(i);
		}
		
		// On an empty cursor, moveToNext also returns false, so no service starts.
		while (cursor.moveToNext()) {
			int appId = cursor.getInt(cursor.getColumnIndex("appId"));
			DownloadInfo updateInfo = db.getUpdateInfo(appId);
			db.startUpdateDownload(appId);
            Intent i = new Intent(activity.getBaseContext(), DownloadService.class);
            i.putExtra("apkUrl", updateInfo.apkUrl);
            i.putExtra("appId", updateInfo.appId);
            i.putExtra("name", updateInfo.name);
            i.putExtra("apkName", updateInfo.apkName);
            activity.startService(i);
		}
		
		// The cursor is closed before the toast, which is shown even when no row matched.
		cursor.close();
		
		Toast.makeText(activity.getApplicationContext(),
				activity.getResources().getString(
						DeviceUtils.getResourceId(activity.getApplicationContext(), "j7_insert_download_list", "string")), 
						Toast.LENGTH_SHORT).show();
		
	}
}
