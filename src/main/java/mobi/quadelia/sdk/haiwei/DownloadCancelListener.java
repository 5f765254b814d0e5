/*
 * On cancel of the download dialog, stops the handler's download first and then dismisses that
 * handler's download dialog.
 */
package mobi.quadelia.sdk.haiwei;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener
{
  UpdateNotifierHandler updateHandler;
  
  DownloadCancelListener(UpdateNotifierHandler action)
  {
	  updateHandler = action;
  }
  
  @Override
  public final void onCancel(DialogInterface dialog)
  {
    this.updateHandler.downloader.cancelDownload();
    this.updateHandler.downloadDialog.dismiss();
  }
}
