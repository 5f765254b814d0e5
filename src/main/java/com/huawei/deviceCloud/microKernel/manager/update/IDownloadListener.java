package com.huawei.deviceCloud.microKernel.manager.update;

import com.huawei.deviceCloud.microKernel.manager.update.info.AppDownloadInfo;

/**
 * Progress of one plugin download.
 */
public interface IDownloadListener {
    /**
     * info carries the bytes received so far and the total size of the package.
     */
    void downloading(AppDownloadInfo info);

    void success(AppDownloadInfo info);

    void failed(int errorCode);
}
