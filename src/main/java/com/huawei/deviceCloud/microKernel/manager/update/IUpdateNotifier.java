package com.huawei.deviceCloud.microKernel.manager.update;

import com.huawei.deviceCloud.microKernel.manager.update.info.ComponentInfo;

/**
 * What the host shows while a plugin is checked and updated.
 */
public interface IUpdateNotifier {
    /**
     * A newer version is on the server; running the download task fetches it.
     *
     * @param localExists whether an older copy of the plugin is already on the device
     */
    void thereAreNewVersion(ComponentInfo info, Runnable download, boolean localExists);

    /**
     * No newer version was found on the server, so nothing is downloaded.
     */
    void localIsRecent(ComponentInfo info);

    void startDownload(ComponentInfo info);

    /**
     * downloaded and total are byte counts for this one plugin package.
     */
    void downloading(ComponentInfo info, long downloaded, long total);

    void downloaded(ComponentInfo info);

    /**
     * @param localExists whether an older copy of the plugin can still be used
     */
    void downloadFailed(ComponentInfo info, boolean localExists, int errorCode);
}
