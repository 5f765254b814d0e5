package mobi.ixletro.account;

import android.content.DialogInterface;

/**
 * Dismisses the "bind a phone?" dialog and logs in with the account just registered.
 */
final class BindPhoneCancelListener
  implements DialogInterface.OnClickListener
{
  final RegisterActivity activity;

  BindPhoneCancelListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The dialog is dismissed before login starts.
    paramDialogInterface.dismiss();
    // Login goes through the static RegisterActivity.login with the owning activity.
    RegisterActivity.login(this.activity);
  }
}
