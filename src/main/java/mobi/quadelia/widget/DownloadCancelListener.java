/*
 * Handles the download-cancel button, which becomes visible once a download starts. It builds the
 * same intent as StartDownloadListener plus a status extra of 5 and starts DownloadService with
 * it. It then closes the dialog the same way DismissListener does.
 */
package mobi.quadelia.widget;

import android.content.Intent;
import android.view.View;

import mobi.quadelia.service.DownloadReceiver;
import mobi.quadelia.service.DownloadService;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

final class DownloadCancelListener implements android.view.View.OnClickListener {
    final DownloadDialog owner;

    DownloadCancelListener(DownloadDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        String appName = owner.getContext().getResources().getString(DeviceUtils.getResourceId(owner.context, "j7_app_name", "string"));
        Intent intent = new Intent(owner.getContext(), DownloadService.class);
        // The URL is base, then path, then the query tail. For example, path "x" and user id 42
        // give AppConfig.EGMAE_URL + "x&platformId=1&userId=42".
        intent.putExtra("apkUrl", (new StringBuilder(String.valueOf(AppConfig.EGMAE_URL))).append(owner.downloadPath).append("&platformId=1&userId=")
                .append(owner.accountManager.getUserId()).toString());
        intent.putExtra("appId", 1);
        intent.putExtra("name", appName);
        // The file name is AppConfig.MEMORY + app name + ".apk"; for example, name "Foo" gives
        // AppConfig.MEMORY + "Foo.apk".
        intent.putExtra("apkName", (new StringBuilder(String.valueOf(AppConfig.MEMORY))).append(appName).append(".apk").toString());
        // This status extra is what sets this request apart from the start request, which carries
        // no status.
        intent.putExtra("status", 5);
        owner.getContext().startService(intent);
        owner.dismiss();
        DownloadReceiver.removeListener(owner);
        if (owner.pendingRelease) {
            owner.accountManager.checkRegister();
        }
        if (owner.finishOnDismiss) {
            owner.activity.finish();
        }
    }
}
