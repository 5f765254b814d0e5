package mobi.ixletro.account;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dismisses the dialog, opens phone binding with enterBindType 2, then finishes this screen.
 */
final class BindPhoneClickListener
  implements DialogInterface.OnClickListener
{
  final RegisterActivity activity;

  BindPhoneClickListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
    Intent localIntent = new Intent(this.activity, AccountBindPhoneActivity.class);
    localIntent.putExtra("enterBindType", 2);
    this.activity.startActivity(localIntent);
    this.activity.finish();
  }
}
