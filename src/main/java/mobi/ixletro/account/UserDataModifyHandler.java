/*
 * Swaps which pay-password button UserDataModifyActivity shows: code 9 shows initPayPwButton and
 * hides the modify one, code 10 does the reverse, and other codes change nothing.
 * PayPasswordToggleCallback supplies these codes.
 */
package mobi.ixletro.account;

import android.os.Handler;
import android.os.Message;
import android.view.View;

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
      this.activity.modifyPayPwButton.setVisibility(View.GONE);
      this.activity.initPayPwButton.setVisibility(View.VISIBLE);
      return;
    }
    if (msg.what == 10)
    {
      this.activity.initPayPwButton.setVisibility(View.GONE);
      this.activity.modifyPayPwButton.setVisibility(View.VISIBLE);
    }
  }
}
