/*
 * Update prompt that shows version, build number, update history and an alert text, with buttons
 * to download, close, or cancel a running download. Between onStart and onStop it is registered
 * with DownloadReceiver and receives progress through onProgressChanged. StartDownloadListener,
 * DismissListener and DownloadCancelListener read its package-private fields to build the download
 * request and decide what closing does.
 */
package mobi.quadelia.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import mobi.quadelia.account.AccountManager;
import mobi.quadelia.service.DownloadListener;
import mobi.quadelia.service.DownloadReceiver;
import mobi.quadelia.util.DeviceUtils;

public final class DownloadDialog extends Dialog implements DownloadListener {
    /**
     * Set in onCreate from the application context. The listeners use it for the user id and for
     * checkRegister.
     */
    AccountManager accountManager;
    Activity activity;
    private String buildNumber;
    /**
     * The dialog's context, passed to every getResourceId call in this class.
     */
    Context context;
    /**
     * Appended to AppConfig.EGMAE_URL when the download URL is built.
     */
    String downloadPath;
    /**
     * When true, the close and cancel buttons also finish the host activity.
     */
    boolean finishOnDismiss;
    /**
     * When true, the close and cancel buttons call checkRegister on the account manager.
     */
    boolean pendingRelease;
    private String updateHistory;
    private String versionName;

    public DownloadDialog(Activity activity, Context dialogContext, String versionName, String buildNumber, String downloadPath, String updateHistory) {
        // Stores the context too, since every later resource lookup uses it.
        super(dialogContext, DeviceUtils.getResourceId(dialogContext, "j7_UpdateDialog", "style"));
        this.context = dialogContext;
        finishOnDismiss = false;
        pendingRelease = false;
        this.activity = activity;
        this.versionName = versionName;
        this.buildNumber = buildNumber;
        this.downloadPath = downloadPath;
        this.updateHistory = updateHistory;
        // These later assignments win, so a new dialog ends with pendingRelease false and
        // finishOnDismiss true.
        pendingRelease = false;
        finishOnDismiss = true;
    }

    @Override
    public final void onProgressChanged(int i, int j) {
        // Only type 1 is handled, and progress 0 is ignored. For example, (1, 40) sets the bar to
        // 40, while (1, 100) sets 100, then closes the dialog and unregisters it.
        if (i==1) {
            // The lookup can return null if the layout is not set, which the check below covers.
            ProgressBar progressbar = (ProgressBar)findViewById(DeviceUtils.getResourceId(context, "j7_progress", "id"));
            if (progressbar != null && j != 0) {
                progressbar.setProgress(j);
                if (j == 100) {
                    dismiss();
                    DownloadReceiver.removeListener(this);
                }
            }
        }
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(DeviceUtils.getResourceId(context, "j7_dl_new_version", "layout"));
        EditText alertText = (EditText) findViewById(DeviceUtils.getResourceId(context, "j7_update_alert", "id"));
        // The alert text comes from the app-info property "update_alert", not from a string
        // resource.
        alertText.setText(DeviceUtils.getAppInfoProperty("update_alert"));
        accountManager = AccountManager.getInstance(getContext().getApplicationContext());
        ((Button)findViewById(DeviceUtils.getResourceId(context, "j7_dialog_button_ok", "id"))).setOnClickListener(new StartDownloadListener(this));
        ((Button)findViewById(DeviceUtils.getResourceId(context, "j7_dialog_button_cancel", "id"))).setOnClickListener(new DismissListener(this));
        ((Button)findViewById(DeviceUtils.getResourceId(context, "j7_dialog_button_download_cancel", "id"))).setOnClickListener(new DownloadCancelListener(this));
        ((TextView)findViewById(DeviceUtils.getResourceId(context, "j7_version", "id"))).setText((new StringBuilder(String.valueOf(getContext().getResources().getString(DeviceUtils.getResourceId(context, "j7_version", "string")))))
                .append(versionName).toString());
        ((TextView)findViewById(DeviceUtils.getResourceId(context, "j7_build", "id"))).setText((new StringBuilder("build:")).append(buildNumber).toString());
        ((TextView)findViewById(DeviceUtils.getResourceId(context, "j7_update_history", "id"))).setText(updateHistory);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here each time the dialog is shown, and removed again in onStop.
        DownloadReceiver.addListener(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so no progress reaches a hidden dialog.
        DownloadReceiver.removeListener(this);
    }
}
