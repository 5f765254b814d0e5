/*
 * Handles the download button of DownloadDialog. It swaps the buttons for a progress bar and a
 * download-cancel button, then starts DownloadService with the package URL, app id 1, the app name
 * and a file name. The dialog stays open; DownloadDialog.onProgressChanged moves the bar and
 * closes the dialog at 100.
 */
package mobi.quadelia.widget;

import android.content.Intent;
import android.view.View;

import mobi.quadelia.service.DownloadService;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

final class StartDownloadListener implements android.view.View.OnClickListener {
    final DownloadDialog owner;

    StartDownloadListener(DownloadDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The button swap leaves download-cancel as the only button while the download runs.
        owner.findViewById(DeviceUtils.getResourceId(owner.context, "j7_progress", "id")).setVisibility(View.VISIBLE);
        owner.findViewById(DeviceUtils.getResourceId(owner.context, "j7_dialog_button_ok", "id")).setVisibility(View.GONE);
        owner.findViewById(DeviceUtils.getResourceId(owner.context, "j7_dialog_button_cancel", "id")).setVisibility(View.GONE);
        owner.findViewById(DeviceUtils.getResourceId(owner.context, "j7_dialog_button_download_cancel", "id")).setVisibility(View.VISIBLE);
        String appName = owner.getContext().getResources().getString(DeviceUtils.getResourceId(owner.context, "j7_app_name", "string"));
        Intent intent = new Intent(owner.getContext(), DownloadService.class);
        // For example, path "x" and user id 42 give AppConfig.EGMAE_URL +
        // "x&platformId=1&userId=42".
        intent.putExtra("apkUrl", (new StringBuilder(String.valueOf(AppConfig.EGMAE_URL))).append(owner.downloadPath).append("&platformId=1&userId=")
                .append(owner.accountManager.getUserId()).toString());
        intent.putExtra("appId", 1);
        intent.putExtra("name", appName);
        // For example, app name "Foo" gives AppConfig.MEMORY + "Foo.apk".
        intent.putExtra("apkName", (new StringBuilder(String.valueOf(AppConfig.MEMORY))).append(appName).append(".apk").toString());
        // No status extra is sent here; DownloadCancelListener adds status 5 to the same request.
        owner.getContext().startService(intent);
    }
}
