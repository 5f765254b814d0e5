/*
 * Click listener for update dialogs. A click only dismisses the dialog and leaves the handler's
 * state as it is.
 */
package mobi.quadelia.sdk.haiwei;

import android.content.DialogInterface;

final class UpdateDismissListener implements DialogInterface.OnClickListener
{
  UpdateNotifierHandler updateHandler;
  
  UpdateDismissListener(UpdateNotifierHandler action)
  {
	  updateHandler = action;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
