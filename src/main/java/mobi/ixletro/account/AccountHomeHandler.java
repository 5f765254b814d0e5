/*
 * Turns messages posted through the account home activity into UI on the handler's thread. The
 * alert and status codes each open a prompt dialog whose body is the "msg" string from the message
 * data, and the bind-type code hides the question button. Any other code is ignored.
 */
package mobi.ixletro.account;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.MessageDialog;

final class AccountHomeHandler extends Handler {
    final AccountHomeActivity activity;

    AccountHomeHandler(AccountHomeActivity accountHomeActivity) {
        activity = accountHomeActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == activity.alertWhat) {
            Log.e("Handler", " Handler ====================== " + activity.context);
            new MessageDialog(activity.context, activity.context.getResources().getString(
                    DeviceUtils.getResourceId(activity.context, "j7_prompt", "string")), msg.getData().getString("msg")).show();
        } else if (msg.what == activity.statusWhat) {
            // The shared context field is reset to the activity itself first, so this dialog and
            // any later use of that field get the activity as context.
            activity.context = activity;
            new MessageDialog(activity.context, activity.context.getResources().getString(
                    DeviceUtils.getResourceId(activity.context, "j7_prompt", "string")), msg.getData().getString("msg")).show();
        } else if (msg.what == activity.bindTypeCode) {
            Button button = (Button) activity.findViewById(DeviceUtils.getResourceId(activity.context, "j7_question", "id"));
            button.setVisibility(View.GONE);
        }
    }
}
