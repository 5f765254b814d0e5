/*
 * Handles the final registration-stage result for RegisterActivity, and only onFourth acts. It
 * dismisses the register dialog, then on success opens the bind-phone dialog; on failure it toasts
 * j7_register_error and passes the server message to sendMessage under promptWhat, the code
 * RegisterHandler shows in a prompt dialog.
 */
package mobi.ixletro.account;

import android.widget.Toast;

import mobi.quadelia.account.ResultCallback;
import mobi.quadelia.util.DeviceUtils;

final class RegisterCallback
  implements ResultCallback
{
  final RegisterActivity activity;

  RegisterCallback(RegisterActivity activity)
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
    if ((this.activity.registerDialog.isShowing()) && (this.activity.registerDialog != null))
      this.activity.registerDialog.dismiss();
    if (success)
    {
      RegisterActivity.showBindPhoneDialog(this.activity);
      return;
    }
    // A failure gives two notices: a generic toast now, and the server's specific message in a
    // dialog once the handler runs.
    Toast.makeText(this.activity.context, this.activity.getResources().getString(DeviceUtils.getResourceId(this.activity.context, "j7_register_error", "string")), Toast.LENGTH_SHORT).show();
    RegisterActivity.sendMessage(this.activity, this.activity.promptWhat, message);
  }

  @Override
  public final void onSecond(boolean success, String message)
  {
  }

  @Override
  public final void onThird(boolean success, String message)
  {
  }
}
