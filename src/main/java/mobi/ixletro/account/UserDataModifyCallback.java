/*
 * Handles the profile-update result for UserDataModifyActivity, and only onSecond acts. It
 * dismisses the modify dialog if it is showing; on success it saves photoUrl to egame_preference,
 * toasts j7_modify_ok and finishes; otherwise it toasts the server message and keeps the screen.
 */
package mobi.ixletro.account;

import android.content.Context;
import android.widget.Toast;

import mobi.quadelia.account.ResultCallback;
import mobi.quadelia.util.DeviceUtils;

final class UserDataModifyCallback
  implements ResultCallback
{
  final UserDataModifyActivity activity;

  UserDataModifyCallback(UserDataModifyActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onFirst(boolean success, String message)
  {
  }

  @Override
  public final void onFourth(boolean success, String message)
  {
  }

  @Override
  public final void onSecond(boolean success, String message)
  {
    if ((this.activity.modifyDialog != null) && (this.activity.modifyDialog.isShowing()))
      this.activity.modifyDialog.dismiss();
    if (success)
    {
      // photoUrl is saved only after the server accepts the change, so a failed update leaves the
      // stored avatar url as it was.
      this.activity.getSharedPreferences("egame_preference", Context.MODE_PRIVATE).edit().putString("photoUrl", this.activity.photoUrl).commit();
      Toast.makeText(this.activity.context, DeviceUtils.getResourceId(this.activity.context, "j7_modify_ok", "string"), Toast.LENGTH_SHORT).show();
      this.activity.finish();
      return;
    }
    Toast.makeText(this.activity.context, message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void onThird(boolean success, String message)
  {
  }
}
