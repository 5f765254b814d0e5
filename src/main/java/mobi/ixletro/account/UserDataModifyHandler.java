package mobi.ixletro.account;

import android.os.Handler;
import android.os.Message;

/**
 * 9 shows the init pay-password button and 10 the modify button; these codes match what
 * PayPasswordToggleCallback posts.
 */
final class UserDataModifyHandler extends Handler
{
  final UserDataModifyActivity activity;

  UserDataModifyHandler(UserDataModifyActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    if (msg.what == 9)
    {
      this.activity.modifyPayPwButton.setVisibility(8);
      this.activity.initPayPwButton.setVisibility(0);
      return;
    }
    if (msg.what == 10)
    {
      this.activity.initPayPwButton.setVisibility(8);
      this.activity.modifyPayPwButton.setVisibility(0);
    }
  }
}
