/*
 * Turns each message from AccountBindActivity into UI work: a manual or automatic bind with a
 * waiting dialog, an error prompt, or a bind login. Every message first points gameCenter back at
 * the activity. Then msg.what is compared with the activity's own msgBind, msgAutoBind, msgError
 * and msgPending fields.
 */
package mobi.ixletro.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.MessageDialog;

final class AccountBindHandler extends Handler {

	final AccountBindActivity activity;

	AccountBindHandler(AccountBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.gameCenter.setActivity(activity);
		// An if-chain is used because the codes are instance fields, and a switch cannot use those
		// as case labels. A code that matches none of them gets only the super call and
		// setActivity.
		if (msg.what == activity.msgBind) {
			activity.bindAccount("");
			activity.progressDialog = ProgressDialog.show(
					activity,
					activity.getResources().getString(
							DeviceUtils.getResourceId(activity.context,
									"j7_account_bind", "string")),
					activity.getResources().getString(
							DeviceUtils.getResourceId(activity.context,
									"j7_waiting", "string")));
			activity.progressDialog.setCancelable(true);
		} else if (msg.what == activity.msgAutoBind) {
			activity.bindAccount("auto");
			activity.progressDialog = ProgressDialog.show(
					activity,
					activity.getResources().getString(
							DeviceUtils.getResourceId(activity.context,
									"j7_account_bind_auto", "string")),
					activity.getResources().getString(
							DeviceUtils.getResourceId(activity.context,
									"j7_waiting", "string")));
			activity.progressDialog.setCancelable(true);
		} else if (msg.what == activity.msgError) {
			// The error text must travel under the "msg" key of the message's data bundle, which
			// is the text the prompt dialog shows.
			Bundle bundle = msg.getData();
			new MessageDialog(activity.context, activity.context
					.getResources()
					.getString(
							DeviceUtils.getResourceId(activity.context,
									"j7_prompt", "string")),
					bundle.getString("msg")).show();
		} else if (msg.what == activity.msgPending) {
			activity.gameCenter.doBindLogin(activity);
		}
	}
}
