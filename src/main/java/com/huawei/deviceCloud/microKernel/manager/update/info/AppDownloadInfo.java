package com.huawei.deviceCloud.microKernel.manager.update.info;

/**
 * Bytes downloaded so far out of the total.
 */
public class AppDownloadInfo {
    /**
     * Both sizes are int byte counts, so each is limited to under 2 GiB.
     */
    public int totalSize;
    public int downloadedSize = 0;

    public AppDownloadInfo(int totalSize) {
        this.totalSize = totalSize;
    }
}
