/*
 * Provides one downloader per process that starts each transfer on its own thread and lets callers
 * stop transfers through a single cancel flag.
 */
package com.huawei.deviceCloud.microKernel.manager.update;

import android.content.Context;

import com.huawei.deviceCloud.microKernel.util.EXLogger;

/**
 * This class is used to download plugin files from a server.
 * 
 */
public final class Downloader {

    public Context context = null;
    static final EXLogger logger = EXLogger.getInstance();
    private static Downloader instance = null;
    private static Object lock = new Object();
    /**
     * Read by every DownloadRunnable between chunks; volatile so a cancel from another thread is
     * seen by the download thread.
     */
    volatile boolean cancelled = false;

    private Downloader(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept, and it is later used by DownloadRunnable for the
     * proxy lookup.
     */
    public static Downloader getInstance(Context context) {
        synchronized (lock) {
            if(instance == null) {
                instance = new Downloader(context);
                    
            }
            return instance;
        }
    }
    
    public final void cancel() {
        this.cancelled = true;
    }

    /**
     * This function will start a thread for downloading plugin.
     * @param url
     *            File URL
     * @param savePath
     *            save path
     * @param listener
     *            notify listener .
     */
    public final void download(final String url, final String savePath,
            final IDownloadListener listener) {
        logger.i("Download from ",url, ", save to ",savePath);
        // Null arguments are logged and ignored, with no callback to the listener.
        if(url == null || savePath == null || listener == null) {
            logger.w("downloadPlugin, Invalid parameters");
            return;
        }        
        // The flag is reset before each start, so a cancel issued before download has no effect; a
        // cancel stops every transfer running at that moment.
        this.cancelled = false;
        new Thread(new DownloadRunnable(this, url, savePath,listener)).start();
        
    }
}
