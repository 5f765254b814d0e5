/*
 * Shows prompt dialogs on the bind-phone screen for posted messages. The close and verify codes
 * both display a dialog titled with the prompt string and carrying the "msg" text from the message
 * data. Any other code is ignored.
 */
package mobi.ixletro.account;

import android.os.Handler;
import android.os.Message;

import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.MessageDialog;

final class PhoneBindHandler extends Handler {
    final AccountBindPhoneActivity activity;
    PhoneBindHandler(AccountBindPhoneActivity accountBindPhoneActivity) {
        activity = accountBindPhoneActivity;
    }
	
	@Override
	public final void handleMessage( Message msg ) {
		super.handleMessage( msg );
		// The dialog is built on the activity's stored context, so that field must be set before
		// any message arrives.
		if (msg.what == activity.stateClose) {
            new MessageDialog(
                      activity.context,
                      activity.context.getResources().getString(DeviceUtils.getResourceId(activity.context,
                              "j7_prompt", "string")), msg.getData().getString("msg")).show();
        } else if (msg.what == activity.stateVerify) {
            new MessageDialog(
                      activity.context,
                      activity.context.getResources().getString(DeviceUtils.getResourceId(activity.context,
                              "j7_prompt", "string")), msg.getData().getString("msg")).show();
        }
	}
}
