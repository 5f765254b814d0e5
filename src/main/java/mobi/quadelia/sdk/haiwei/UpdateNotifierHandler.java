package mobi.quadelia.sdk.haiwei;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.huawei.deviceCloud.microKernel.manager.update.IUpdateNotifier;
import com.huawei.deviceCloud.microKernel.manager.update.info.ComponentInfo;

import java.text.NumberFormat;

/**
 * 华为插件的更新提示：有新版本时询问是否下载，下载时显示进度。
 * 微内核可能在下载线程中回调，界面操作都转到主线程。
 */
final class UpdateNotifierHandler extends Handler implements IUpdateNotifier
{
  /**
   * Shared by all instances; it is only used inside runnables posted to the main thread.
   */
  static final NumberFormat progressFormat = NumberFormat.getPercentInstance();

  final Activity activity;
  final MicroKernelFramework downloader;
  AlertDialog downloadDialog = null;
  ProgressDialog progressDialog = null;

  UpdateNotifierHandler(Activity activity, MicroKernelFramework downloader)
  {
    // Bound to the main looper, so every post runs on the UI thread whichever thread the micro
    // kernel calls back on.
    super(Looper.getMainLooper());
    this.activity = activity;
    this.downloader = downloader;
  }

  static String pluginTitle(ComponentInfo info)
  {
    Object title = HaiWeiConstant.allPluginName.get(info.name);
    // Falls back to the component's own name when allPluginName has no entry for it.
    return title == null ? info.name : (String) title;
  }

  @Override
  public void thereAreNewVersion(final ComponentInfo info, final Runnable download, boolean localExists)
  {
    post(new Runnable()
    {
      public void run()
      {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提醒");
        builder.setMessage(pluginTitle(info) + "有新版本，是否更新？");
        builder.setPositiveButton("确认", new RunnableDialogListener(UpdateNotifierHandler.this, download));
        builder.setNegativeButton("取消", new UpdateDismissListener(UpdateNotifierHandler.this));
        builder.setOnCancelListener(new DownloadCancelListener(UpdateNotifierHandler.this));
        downloadDialog = builder.show();
      }
    });
  }

  @Override
  public void localIsRecent(ComponentInfo info)
  {
    Log.d("MainActivity", info + " is recent");
  }

  @Override
  public void startDownload(final ComponentInfo info)
  {
    post(new Runnable()
    {
      public void run()
      {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(pluginTitle(info));
        progressDialog.setMessage("Load..." + progressFormat.format(0));
        // The user cannot close it; it goes away through the tasks posted from downloaded or
        // downloadFailed.
        progressDialog.setCancelable(false);
        progressDialog.show();
      }
    });
  }

  @Override
  public void downloading(ComponentInfo info, long downloaded, long total)
  {
    // No progress is posted while the total is unknown, that is zero or less.
    if (total > 0)
    {
      post(new LoadProgressTask(this, downloaded, total));
    }
  }

  @Override
  public void downloaded(ComponentInfo info)
  {
    post(new DialogDismissTask(this));
  }

  @Override
  public void downloadFailed(ComponentInfo info, boolean localExists, int errorCode)
  {
    Log.e("MainActivity", info + " download failed, error " + errorCode);
    post(new DialogDismissAltTask(this));
  }
}
