/*
 * Opens the uninstall confirmation for a row whose view carries a MyGameListViewHolder as its tag.
 * The row's gameId is stored in the activity's pendingIndex before the dialog shows, because
 * UninstallConfirmListener reads it from there.
 */
package mobi.ixletro.account;

import android.app.AlertDialog;
import android.view.View;

import mobi.quadelia.util.DeviceUtils;

final class UninstallClickListener implements View.OnClickListener {
	final InstalledGameAdapter adapter;
	UninstallClickListener(InstalledGameAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {
		MyGameListViewHolder holder = (MyGameListViewHolder)view.getTag();
		adapter.activity.pendingIndex = holder.gameId;
	    new AlertDialog.Builder(adapter.activity.getParent()).setTitle("提示").setMessage("确认要卸载“" + holder.nameView.getText() + "”吗？").setPositiveButton(adapter.activity.getResources().getString(DeviceUtils.getResourceId(adapter.activity,"j7_alert_dialog_ok", "string")), new UninstallConfirmListener(this)).setNegativeButton(adapter.activity.getResources().getString(DeviceUtils.getResourceId(adapter.activity,"j7_alert_dialog_cancel", "string")), new UninstallCancelListener(this)).show();
	}
}
