/*
 * Click listener that only dismisses the dialog it was clicked in.
 */
package mobi.quadelia.sdk.haiwei;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
