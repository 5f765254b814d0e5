package com.brarofen.wandoujiapaymentplugin.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads of the plugin (the Wandoujia client APK).
 */
public class NetworkManager {
    private static final String TAG = "NetworkManager";
    private static final int TIMEOUT = 30000;

    /**
     * The context is not kept.
     */
    public NetworkManager(Context context) {
    }

    /**
     * Saves the file at the URL to the path; true when the whole file was saved. A failed
     * download leaves no file behind.
     */
    public boolean urlDownloadToFile(Context context, String url, String path) {
        File file = new File(path);
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Returns before the file is opened, so a non-200 answer creates no file.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "download " + url + " answered " + conn.getResponseCode());
                return false;
            }
            InputStream in = conn.getInputStream();
            // Creates the file at path, or truncates one already there.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                // Both streams close even when the copy fails. The IOException then reaches the
                // catch below.
                out.close();
                in.close();
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "download " + url + " failed", e);
            // Removes the partly written file. Because any IOException lands here, including one
            // from the request itself, a file already at path is removed as well.
            file.delete();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
