/*
 * Runs one plugin download. It builds a PluginDownloadListener for the same manager, notifier,
 * component and file, and tells the notifier the download has started. It then hands the source
 * URL, the target path and the listener to the manager's downloader, whose callbacks report
 * progress to the notifier.
 */
package com.huawei.deviceCloud.microKernel.manager;

import android.content.Context;

import com.huawei.deviceCloud.microKernel.manager.update.IUpdateNotifier;
import com.huawei.deviceCloud.microKernel.manager.update.info.ComponentInfo;

import java.io.File;

/**
 * 
 * class to download plugin.
 * 
 */
final class PluginDownloadRunnable implements Runnable {

    final Manager manager;
    /** download plugin's info. */
    private final ComponentInfo info;
    private final IUpdateNotifier notifier;
    private final File file;
    private final Context context;

    PluginDownloadRunnable(Manager manager, Context context, ComponentInfo info,
            File file, IUpdateNotifier notifier) {
        this.manager = manager;
        this.context = context;
        this.info = info;
        this.file = file;
        this.notifier = notifier;
    }

    public final void run() {

        PluginDownloadListener listener = new PluginDownloadListener(manager,
                this.notifier, this.info, this.file);
        notifier.startDownload(info);
        // The URL is the download URL with the package name and ".plugin" appended, so "base/"
        // plus "com.x" gives "base/com.x.plugin". The target path joins filesDir and the file path
        // with no separator added.
        this.manager.downloader.download(
                info.getDownloadURL()+info.getPackageName()+".plugin", this.manager.filesDir
                        + info.getFilePath(), listener);
    }

}
