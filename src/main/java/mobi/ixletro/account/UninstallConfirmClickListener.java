/*
 * Asks the user to confirm uninstalling a game from an installed-games row. Choosing OK hands off
 * to UninstallConfirmOkListener, and choosing Cancel hands off to UninstallCancelListener.
 */
package mobi.ixletro.account;

import android.app.AlertDialog;
import android.view.View;

import mobi.quadelia.util.DeviceUtils;

final class UninstallConfirmClickListener implements View.OnClickListener {

	final InstalledGameAdapter adapter;
	
	UninstallConfirmClickListener(InstalledGameAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		MyGameListViewHolder holder = (MyGameListViewHolder) v.getTag();
		// The id is stored on the activity before the dialog is shown, because the OK listener
		// reads pendingIndex rather than the row. A second confirm opened before answering would
		// overwrite it.
		adapter.activity.pendingIndex = holder.gameId;
		// The dialog is built on the parent activity, which also performs the uninstall.
		new AlertDialog.Builder(adapter.activity.getParent())
				.setTitle("提示")
			    .setMessage("确认要卸载“" + holder.nameView.getText() + "”吗？")
			    .setPositiveButton(adapter.activity.getResources().getString(
					DeviceUtils.getResourceId(adapter.activity,
							"j7_alert_dialog_ok", "string")), new UninstallConfirmOkListener(this))
			    .setNegativeButton(adapter.activity.getResources().getString(
						DeviceUtils.getResourceId(adapter.activity,
								"j7_alert_dialog_cancel", "string")), new UninstallCancelListener(this))
			    .show();
	}

}
