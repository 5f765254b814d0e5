/*
 * On cancel of the progress dialog, sends a back press to the activity. utils.context must be an
 * Activity, or the cast throws.
 */
package mobi.quadelia.sdk.haiwei;

import android.app.Activity;
import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener
{
  final HaiWeiUtils utils;

  ProgressCancelListener(HaiWeiUtils utils)
  {
    this.utils = utils;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog)
  {
    ((Activity)this.utils.context).onBackPressed();
  }
}
