package com.huawei.deviceCloud.microKernel.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the micro-kernel.
 */
public final class FileUtil {
    /** A plugin is stored as .plugin and loaded as .apk, the name DexClassLoader takes. */
    private static final String PLUGIN_EXTENSION = ".plugin";
    private static final String LOAD_EXTENSION = ".apk";

    /**
     * Writes the stream to the file (replacing it) and closes the stream.
     */
    public static void copyFile(InputStream in, String dest) throws IOException {
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            byte[] buf = new byte[8192];
            int len;
            // read never returns 0 for a non-empty buffer, so the loop stops only at end of
            // stream.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            // The input is closed even when opening the output file fails.
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    public static boolean checkFileExist(String path) {
        // A null path counts as not existing.
        return path != null && new File(path).exists();
    }

    /**
     * Gives the path of the loadable copy of a .plugin file (same name, .apk extension) and
     * refreshes that copy from the .plugin file. A path without the .plugin extension is
     * returned as it is.
     */
    public static String changeExtensionName(String path) {
        if (path == null || !path.endsWith(PLUGIN_EXTENSION)) {
            return path;
        }
        // Example: /a/current/x.plugin gives /a/current/x.apk.
        String loadPath = path.substring(0, path.length() - PLUGIN_EXTENSION.length()) + LOAD_EXTENSION;
        File plugin = new File(path);
        // The copy is redone on every call, so the .apk follows the latest .plugin. A failed copy
        // is only logged, and whatever .apk is already there is what the caller gets.
        if (plugin.exists()) {
            try {
                copyFile(new FileInputStream(plugin), loadPath);
            } catch (IOException e) {
                EXLogger.getInstance().e("Fail to copy ", path, " to ", loadPath, e);
            }
        }
        return loadPath;
    }
}
