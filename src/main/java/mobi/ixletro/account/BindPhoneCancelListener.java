package mobi.ixletro.account;

import android.content.DialogInterface;

/**
 * Dismisses the "bind a phone?" dialog and logs in with the account just registered.
 */
final class BindPhoneCancelListener
  implements DialogInterface.OnClickListener
{
  final RegisterActivity activity;

  BindPhoneCancelListener(RegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    RegisterActivity.login(this.activity);
  }
}
