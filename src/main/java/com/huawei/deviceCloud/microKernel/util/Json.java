package com.huawei.deviceCloud.microKernel.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON file helpers of the micro-kernel.
 */
public final class Json {
    /**
     * The JSON object the file holds, or null when it can't be read or parsed.
     */
    public static JSONObject getJsonFromFile(File file) {
        try {
            // readText closes the file stream, even when reading fails.
            return new JSONObject(readText(new FileInputStream(file)));
        } catch (IOException e) {
            EXLogger.getInstance().e("Fail to read ", file, e);
        } catch (JSONException e) {
            EXLogger.getInstance().e("Bad json in ", file, e);
        }
        return null;
    }

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            // read never returns 0 for a non-empty buffer, so the loop ends only at end of stream.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            // Decoding happens once at the end, so multi-byte characters split across reads stay
            // intact.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
