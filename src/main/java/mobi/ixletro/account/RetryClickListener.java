package mobi.ixletro.account;

import android.content.DialogInterface;

/**
 * Dismisses the dialog, then starts registration again.
 */
final class RetryClickListener
  implements DialogInterface.OnClickListener
{
  final RegisterActivity activity;

  RetryClickListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    RegisterActivity.retryRegister(this.activity);
  }
}
