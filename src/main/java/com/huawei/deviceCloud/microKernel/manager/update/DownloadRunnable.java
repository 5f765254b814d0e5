/*
 * Downloads one file over HTTP, with the connection made by ProxyUtil, into a ".tmp" file next to
 * savePath. After each chunk it reports progress to the listener. Only when the whole
 * Content-Length has arrived without cancellation does it rename the temporary file to savePath
 * and report success. The shared Downloader supplies the context and a cancelled flag that is
 * checked between reads. A null response is reported as failed(-2) and other failures as
 * failed(-1).
 */
package com.huawei.deviceCloud.microKernel.manager.update;

import com.huawei.deviceCloud.microKernel.manager.update.info.AppDownloadInfo;
import com.huawei.deviceCloud.microKernel.util.ProxyUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class DownloadRunnable implements Runnable {
    /**
     * Polled between reads, so setting its cancelled flag stops the loop within one chunk.
     */
    final Downloader downloader;
    private final String url;
    private final String savePath;
    private final IDownloadListener listener;
    
    DownloadRunnable(Downloader downloader, String url, String savePath,
            IDownloadListener listener) {
        this.downloader = downloader;
        this.url = url;
        this.savePath = savePath;
        this.listener = listener;
    }

    public final void run() {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        boolean mysuccess = false;
        AppDownloadInfo appDownloadInfo = null;
        
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            HttpResponse responce = null;                
            ProxyUtil proxy = new ProxyUtil(downloader.context);
            responce = proxy.getHttpResponce(url,client,get);
            
            if(responce == null) {
                listener.failed(-2);
                return;
            }
            
            if (responce.getStatusLine().getStatusCode() != 200) {
                listener.failed(-1);
                return;
            }
            
            // A missing header or a non-numeric value throws a RuntimeException, which the catch
            // below reports as failed(-1).
            int fileSize = Integer.parseInt(responce.getFirstHeader("Content-Length").getValue());  

            if(fileSize == 0) {
                listener.failed(-1);
                return; 
            }
            
            // written beside the plugin, which it replaces only once whole
            File apkFile = new File(savePath + ".tmp");
            
            // An existing temporary file is reused; opening the FileOutputStream below truncates
            // it, so stale bytes are not kept.
            if (!apkFile.exists() && apkFile.createNewFile()){
                Downloader.logger.d("apkFile create success!");
            }
            
            appDownloadInfo = new AppDownloadInfo(fileSize);
            bis = new BufferedInputStream(responce.getEntity().getContent());
            bos = new BufferedOutputStream(new FileOutputStream(apkFile));            
            byte[] buf = new byte[32*1024];
            int len = 0;
            // Reads stop on cancellation or when read returns -1 at end of stream. For example, a
            // 100000-byte body read in full-buffer chunks arrives as 32768, 32768, 32768 and 1696,
            // with one downloading callback per chunk.
            while (!downloader.cancelled && (len =bis.read(buf)) > 0) {               
                appDownloadInfo.downloadedSize = appDownloadInfo.downloadedSize + len;
                bos.write(buf, 0, len);
                listener.downloading(appDownloadInfo);
            }
            // A cancelled download, or a body shorter or longer than the header's size, leaves
            // mysuccess false.
            mysuccess = !downloader.cancelled && appDownloadInfo.downloadedSize == fileSize;

        } catch (RuntimeException e) {
            Downloader.logger.e("Fail to download plugin into ", savePath, e);
            listener.failed(-1);
        } catch (IOException e) {
            Downloader.logger.e("Fail to download plugin into ", savePath, e);
            listener.failed(-1);
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    Downloader.logger.e("Fail to close bos", e);
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    Downloader.logger.e("Fail to close bis", e);
                }
            }
            // The streams are closed first so the file is complete before the rename. If the
            // rename fails, control takes the else branch and failure is reported.
            if (mysuccess && new File(savePath + ".tmp").renameTo(new File(savePath))) {
                Downloader.logger.d("Success to download plugin from ", url,  " into ", savePath);
                listener.success(appDownloadInfo);
            } else if (appDownloadInfo != null) {
                // the download had started before it failed
                Downloader.logger.d("Fail to download plugin from ", url,  " into ", savePath);
                listener.failed(-1);
            }
        }    
       
    }
}
