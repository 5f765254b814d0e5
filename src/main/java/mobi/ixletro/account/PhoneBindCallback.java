package mobi.ixletro.account;

import android.widget.Toast;

import mobi.quadelia.account.AccountBindCallback;
import mobi.quadelia.util.DeviceUtils;

/**
 * Phone registration result; only phoneBind is used.
 */
final class PhoneBindCallback
  implements AccountBindCallback
{
  final RegisterPhoneActivity activity;

  PhoneBindCallback(RegisterPhoneActivity paramRegisterPhoneActivity)
  {
    this.activity = paramRegisterPhoneActivity;
  }

  @Override
  public final void accountBind(boolean paramBoolean1, String paramString, boolean paramBoolean2, boolean paramBoolean3)
  {
  }

  @Override
  public final void manualAccountBind(boolean paramBoolean, String paramString)
  {
  }

  @Override
  public final void phoneBind(boolean paramBoolean1, String paramString, boolean paramBoolean2)
  {
    // The dialog is dereferenced before its null check.
    if ((this.activity.registerDialog.isShowing()) && (this.activity.registerDialog != null))
      this.activity.registerDialog.dismiss();
    if (paramBoolean1)
    {
      // Success toasts and hands off to the activity; failure toasts the server message as is.
      Toast.makeText(this.activity.context, this.activity.getResources().getString(DeviceUtils.getResourceId(this.activity.context, "j7_register_success", "string")), 0).show();
      RegisterPhoneActivity.loginAfterRegister(this.activity);
      return;
    }
    Toast.makeText(this.activity.context, paramString, 0).show();
  }
}
