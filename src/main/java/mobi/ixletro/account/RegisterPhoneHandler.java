/*
 * Shows a j7_prompt MessageDialog with the message's "msg" string for two codes taken from
 * RegisterPhoneActivity, pendingCount and verifyState. Both branches do the same thing, and any
 * other code is ignored.
 */
package mobi.ixletro.account;

import android.os.Handler;
import android.os.Message;

import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.MessageDialog;

final class RegisterPhoneHandler extends Handler
{
  final RegisterPhoneActivity activity;

  RegisterPhoneHandler(RegisterPhoneActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if (msg.what == this.activity.pendingCount)
    {
      new MessageDialog(this.activity.context, this.activity.context.getResources().getString(DeviceUtils.getResourceId(this.activity.context, "j7_prompt", "string")), msg.getData().getString("msg")).show();
    }
    else if (msg.what == this.activity.verifyState)
    {
      new MessageDialog(this.activity.context, this.activity.context.getResources().getString(DeviceUtils.getResourceId(this.activity.context, "j7_prompt", "string")), msg.getData().getString("msg")).show();
    }
  }
}
