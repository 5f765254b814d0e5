/*
 * Completes a login started from RegisterPhoneActivity: it dismisses the login dialog, then on
 * success shows j7_login_success and finishes the activity, otherwise toasts the server's message
 * and keeps the screen. Logout and middleware callbacks do nothing.
 */
package mobi.ixletro.account;

import android.widget.Toast;

import mobi.quadelia.account.LoginCallback2;
import mobi.quadelia.util.DeviceUtils;

final class PhoneLoginCallback
  implements LoginCallback2
{
  final RegisterPhoneActivity activity;

  PhoneLoginCallback(RegisterPhoneActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void login(boolean success, String message)
  {
    if ((this.activity.loginDialog.isShowing()) && (this.activity.loginDialog != null))
      this.activity.loginDialog.dismiss();
    if (success)
    {
      Toast.makeText(this.activity.context, DeviceUtils.getResourceId(this.activity.context, "j7_login_success", "string"), Toast.LENGTH_SHORT).show();
      this.activity.finish();
      return;
    }
    Toast.makeText(this.activity.context, message, Toast.LENGTH_SHORT).show();
  }

  @Override
  public final void logout(boolean success)
  {
  }

  @Override
  public final void middlewareLogin(boolean success, String message)
  {
  }
}
