/*
 * Dialog button handler that closes the dialog, opens AccountBindPhoneActivity with enterBindType
 * 2 and finishes the register screen, so going back does not return to it.
 */
package mobi.ixletro.account;

import android.content.DialogInterface;
import android.content.Intent;

final class BindPhoneClickListener
  implements DialogInterface.OnClickListener
{
  final RegisterActivity activity;

  BindPhoneClickListener(RegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    Intent intent = new Intent(this.activity, AccountBindPhoneActivity.class);
    intent.putExtra("enterBindType", 2);
    this.activity.startActivity(intent);
    this.activity.finish();
  }
}
