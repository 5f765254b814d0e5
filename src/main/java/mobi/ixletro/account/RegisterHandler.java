/*
 * Shows a MessageDialog titled j7_prompt with the message's "msg" bundle string when the message's
 * what equals RegisterActivity.promptWhat; other codes are ignored.
 */
package mobi.ixletro.account;

import android.os.Handler;
import android.os.Message;

import mobi.quadelia.util.DeviceUtils;
import mobi.quadelia.widget.MessageDialog;

final class RegisterHandler extends Handler
{
  final RegisterActivity activity;

  RegisterHandler(RegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    // promptWhat is read from the activity when the message is handled, so the sender must use
    // that same value.
    if (msg.what == this.activity.promptWhat)
      new MessageDialog(this.activity.context, this.activity.context.getResources().getString(DeviceUtils.getResourceId(this.activity.context, "j7_prompt", "string")), msg.getData().getString("msg")).show();
  }
}
