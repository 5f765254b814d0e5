/*
 * Handles the phone-bind result of a phone registration: it dismisses the register dialog, and on
 * success shows j7_register_success and logs in through RegisterPhoneActivity.loginAfterRegister,
 * otherwise it toasts the server message. The other bind results are ignored.
 */
package mobi.ixletro.account;

import android.widget.Toast;

import mobi.quadelia.account.AccountBindCallback;
import mobi.quadelia.util.DeviceUtils;

final class PhoneBindCallback
  implements AccountBindCallback
{
  final RegisterPhoneActivity activity;

  PhoneBindCallback(RegisterPhoneActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void accountBind(boolean success, String message, boolean phoneCanSkip, boolean hasCredential)
  {
  }

  @Override
  public final void manualAccountBind(boolean success, String message)
  {
  }

  @Override
  public final void phoneBind(boolean success, String message, boolean canSkip)
  {
    if ((this.activity.registerDialog.isShowing()) && (this.activity.registerDialog != null))
      this.activity.registerDialog.dismiss();
    if (success)
    {
      Toast.makeText(this.activity.context, this.activity.getResources().getString(DeviceUtils.getResourceId(this.activity.context, "j7_register_success", "string")), Toast.LENGTH_SHORT).show();
      RegisterPhoneActivity.loginAfterRegister(this.activity);
      return;
    }
    // On failure the activity is not finished, so the form keeps its input for another attempt.
    Toast.makeText(this.activity.context, message, Toast.LENGTH_SHORT).show();
  }
}
