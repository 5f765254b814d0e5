package mobi.ixletro.account;

import android.widget.Toast;

import mobi.quadelia.account.LoginCallback2;
import mobi.quadelia.util.DeviceUtils;

/**
 * Phone login result; success toasts and closes the screen, failure toasts the returned message.
 */
final class PhoneLoginCallback
  implements LoginCallback2
{
  final RegisterPhoneActivity activity;

  PhoneLoginCallback(RegisterPhoneActivity paramRegisterPhoneActivity)
  {
    this.activity = paramRegisterPhoneActivity;
  }

  @Override
  public final void login(boolean paramBoolean, String paramString)
  {
    // The dialog is dereferenced before its null check.
    if ((this.activity.loginDialog.isShowing()) && (this.activity.loginDialog != null))
      this.activity.loginDialog.dismiss();
    if (paramBoolean)
    {
      Toast.makeText(this.activity.context, DeviceUtils.getResourceId(this.activity.context, "j7_login_success", "string"), 0).show();
      this.activity.finish();
      return;
    }
    Toast.makeText(this.activity.context, paramString, 0).show();
  }

  @Override
  public final void logout(boolean paramBoolean)
  {
  }

  @Override
  public final void middlewareLogin(boolean paramBoolean, String paramString)
  {
  }
}
