/*
 * Retry-button listener. If retry is true it calls authorize, which is the AuthorizeHandler path.
 * If false it calls loginWithToken, which is the UserInfoHandler path. It then dismisses the
 * dialog.
 */
package mobi.quadelia.sdk.haiwei;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener
{
  final HaiWeiUtils utils;
  private final boolean retry;
  
  RetryDialogListener(HaiWeiUtils utils, boolean retry)
  {
    this.utils = utils;
    this.retry = retry;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    if (this.retry) {
      utils.authorize();
    } else {
      utils.loginWithToken();
    }
    dialog.dismiss();
  }
}
