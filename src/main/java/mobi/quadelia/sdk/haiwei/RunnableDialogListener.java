/*
 * Click listener that runs the given Runnable and only then dismisses the dialog. If the action
 * throws, the dismiss is never reached.
 */
package mobi.quadelia.sdk.haiwei;

import android.content.DialogInterface;

final class RunnableDialogListener implements DialogInterface.OnClickListener
{
  private final Runnable action;
  UpdateNotifierHandler updateHandler;
  
  RunnableDialogListener(UpdateNotifierHandler action,Runnable runnable)
  {
	this.updateHandler = action;
    this.action = runnable;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.action.run();
    dialog.dismiss();
  }
}
