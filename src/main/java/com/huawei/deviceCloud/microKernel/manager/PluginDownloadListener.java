/*
 * Relays one plugin download's progress, failure and completion to an update notifier. On failure
 * it tells the notifier whether a file exists at the plugin's target path under the manager's
 * files directory. On success it deletes the file it was given and every .dex file in the plugin's
 * target folder, then updates the plugin record through the manager and reports the download as
 * finished.
 */
package com.huawei.deviceCloud.microKernel.manager;

import com.huawei.deviceCloud.microKernel.manager.update.IDownloadListener;
import com.huawei.deviceCloud.microKernel.manager.update.IUpdateNotifier;
import com.huawei.deviceCloud.microKernel.manager.update.info.AppDownloadInfo;
import com.huawei.deviceCloud.microKernel.manager.update.info.ComponentInfo;
import com.huawei.deviceCloud.microKernel.util.FileUtil;

import java.io.File;

final class PluginDownloadListener implements IDownloadListener {
    final Manager manager;
    
    private final IUpdateNotifier notifier;
    private final ComponentInfo info;
    private final File file;
    
    PluginDownloadListener(Manager manager, IUpdateNotifier notifier, ComponentInfo info, File file) {
        this.manager = manager;
        this.notifier = notifier;
        this.info = info;
        this.file = file;
    }
 

    public final void downloading(AppDownloadInfo downloadInfo) {
        this.notifier.downloading(info, downloadInfo.downloadedSize, downloadInfo.totalSize);
    }

    
    public final void failed(int errorCode) {
        boolean flag = false;
        // The flag tells the notifier whether a file exists at the target path, which is the files
        // directory joined to the component's file path.
        flag = FileUtil.checkFileExist(manager.filesDir+this.info.getFilePath());
        this.notifier.downloadFailed(info, flag, errorCode);
    }

    
    public final void success(AppDownloadInfo downloadInfo) {
        
        // A failed deletion is only logged as a warning, and the rest of the success path still
        // runs.
        if(file.delete()) {
            Manager.logger.d("Susccess to delete file ",file.getAbsolutePath());           
        }else {
            Manager.logger.w("Fail to delete file ",file.getAbsolutePath());
            
        }
        
        // delete the dex files in the folder of the downloaded plugin
        File parentFile = new File(manager.filesDir+this.info.getFilePath().substring(0,this.info.getFilePath().lastIndexOf("/")));
        // The folder is the target path cut at its last slash, so a file path of "/p/a.plugin"
        // gives filesDir + "/p". listFiles returns null when that folder is missing or cannot be
        // read.
        File[] fileList = parentFile.listFiles();
        if(fileList != null && fileList.length > 0)
        {
            String fileName;
            for (File f : fileList) {
                fileName = f.getName();
                // The extension is the text after the last dot, compared ignoring case, so
                // "classes.DEX" matches. A name with no dot is compared whole, because lastIndexOf
                // gives -1 and the substring then starts at 0.
                if ("dex".equalsIgnoreCase(fileName.substring(fileName.lastIndexOf(".") + 1))) {
                    if(f.delete()) {
                        Manager.logger.d("Success to delete dex file ",fileName);              
                    }else {
                        Manager.logger.w("Fail to delete dex file ",fileName);                 
                    }
                }
            }
        }
        // The record is updated only after the cleanup, and the notifier learns of completion
        // last.
        manager.modifyPluginJsonByObj(this.info);
        this.notifier.downloaded(info);
    }

}
