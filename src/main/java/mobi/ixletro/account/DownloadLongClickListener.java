/*
 * Asks for confirmation before deleting a long-pressed download row. The row's app id is saved in
 * the activity's expandedGroup because DeleteConfirmListener reads it from there when the positive
 * button is pressed. The dialog is built on the activity's parent and shows the row's name.
 */
package mobi.ixletro.account;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import mobi.quadelia.util.DeviceUtils;

final class DownloadLongClickListener implements AdapterView.OnItemLongClickListener {
	final ActivityDownloadList activity;

	DownloadLongClickListener(ActivityDownloadList activityDownloadList) {
		this.activity = activityDownloadList;
	}

	@Override
	public final boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		DownloadHolder holder = (DownloadHolder) view.getTag();
		this.activity.expandedGroup = holder.appId;
		new AlertDialog.Builder(this.activity.getParent())
				.setTitle("提示")
				.setMessage("确认要删除“" + holder.nameView.getText() + "”吗？")
				.setPositiveButton(
						DeviceUtils.getResourceId(this.activity,
								"j7_alert_dialog_ok", "string"),
						new DeleteConfirmListener(this))
				.setNegativeButton(
						DeviceUtils.getResourceId(this.activity,
								"j7_alert_dialog_cancel", "string"),
						new DeleteCancelListener(this)).show();
		// Returning true consumes the long press.
		return true;
	}
}
