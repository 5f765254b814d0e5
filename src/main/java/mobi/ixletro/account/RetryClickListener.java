/*
 * Dialog button handler that dismisses the dialog before calling RegisterActivity.retryRegister,
 * so the retry starts with the dialog already closed.
 */
package mobi.ixletro.account;

import android.content.DialogInterface;

final class RetryClickListener
  implements DialogInterface.OnClickListener
{
  final RegisterActivity activity;

  RetryClickListener(RegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    RegisterActivity.retryRegister(this.activity);
  }
}
