package com.huawei.deviceCloud.microKernel.manager.update;

import android.content.Context;

import com.huawei.deviceCloud.microKernel.manager.update.info.ComponentInfo;
import com.huawei.deviceCloud.microKernel.util.EXLogger;
import com.huawei.deviceCloud.microKernel.util.Json;
import com.huawei.deviceCloud.microKernel.util.ProxyUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the plugin list (&lt;pluginListDir&gt;pluginList.json: {"plugins":[ComponentInfo...]}, by
 * plugin name) and checks the server for newer plugins. The server describes the latest version of
 * a plugin at &lt;downloadURL&gt;&lt;packageName&gt;.json (one ComponentInfo); when it is newer than
 * the listed one it is kept as &lt;pluginListDir&gt;&lt;name&gt;.json until the download replaces
 * the plugin.
 */
public final class UpdateChecker {
    private static final EXLogger logger = EXLogger.getInstance();
    private static final String PLUGINLIST_JSON_FILENAME = "pluginList.json";
    private static UpdateChecker instance = null;
    private static final Object lock = new Object();

    private final Context context;

    private UpdateChecker(Context context) {
        this.context = context;
    }

    /**
     * Guarded by lock, so only one instance is created. The first caller's Context is kept for the
     * life of the process.
     */
    public static UpdateChecker getInstance(Context context) {
        synchronized (lock) {
            if (instance == null) {
                instance = new UpdateChecker(context);
            }
            return instance;
        }
    }

    /**
     * Directory of the plugin list and of the newer-version files, ending with a separator.
     */
    public String getPluginListDir() {
        // Example: files dir /data/data/app/files gives /data/data/app/files/microkernel/. The
        // directory is not created here, and writeText throws IOException while it is missing.
        return context.getFilesDir().getAbsolutePath() + File.separator + "microkernel" + File.separator;
    }

    /**
     * Reads a plugin list; null when it is not a plugin list.
     */
    public static Map<String, ComponentInfo> parsePluginList(InputStream in) {
        try {
            // A missing "plugins" key throws JSONException, so the result is null rather than an
            // empty map.
            JSONArray array = new JSONObject(Json.readText(in)).getJSONArray("plugins");
            Map<String, ComponentInfo> plugins = new LinkedHashMap<String, ComponentInfo>();
            for (int i = 0; i < array.length(); i++) {
                ComponentInfo info = ComponentInfo.fromJsonObject(array.getJSONObject(i));
                // Entries are keyed by name. A later entry with the same name replaces the earlier
                // one but keeps the earlier position in iteration order.
                plugins.put(info.name, info);
            }
            return plugins;
        } catch (IOException e) {
            logger.e("Fail to read plugin list", e);
        } catch (JSONException e) {
            logger.e("Bad plugin list", e);
        }
        return null;
    }

    /**
     * The stored plugin list, or null when it is missing or unreadable.
     */
    public synchronized Map<String, ComponentInfo> loadPluginList() {
        File file = new File(getPluginListDir() + PLUGINLIST_JSON_FILENAME);
        if (!file.exists()) {
            return null;
        }
        try {
            // parsePluginList closes this stream through Json.readText.
            return parsePluginList(new FileInputStream(file));
        } catch (IOException e) {
            logger.e("Fail to open ", file, e);
            return null;
        }
    }

    public synchronized void savePluginList(Map<String, ComponentInfo> plugins) {
        try {
            JSONArray array = new JSONArray();
            for (ComponentInfo info : plugins.values()) {
                array.put(info.toJsonObject());
            }
            // This rewrites the whole file. A failure is only logged, so the caller cannot tell
            // that the list was not saved.
            writeText(getPluginListDir() + PLUGINLIST_JSON_FILENAME, new JSONObject().put("plugins", array).toString());
        } catch (JSONException e) {
            logger.e("Fail to build plugin list", e);
        } catch (IOException e) {
            logger.e("Fail to save plugin list", e);
        }
    }

    public synchronized ComponentInfo getPluginInfo(String name) {
        Map<String, ComponentInfo> plugins = loadPluginList();
        return plugins == null ? null : plugins.get(name);
    }

    /**
     * Puts the plugin (now on the device) into the stored list in place of its older entry.
     */
    public synchronized void updatePluginInfo(ComponentInfo info) {
        // A missing or unreadable list starts a new one, so an unreadable file is overwritten with
        // only this entry.
        Map<String, ComponentInfo> plugins = loadPluginList();
        if (plugins == null) {
            plugins = new LinkedHashMap<String, ComponentInfo>();
        }
        // An entry with the same name is replaced and keeps its old position.
        plugins.put(info.name, info);
        savePluginList(plugins);
    }

    /**
     * Asks the server for each plugin's latest version and keeps every newer one as
     * &lt;name&gt;.json. Returns 0 when every plugin was checked, -1 otherwise.
     */
    public int checkUpdate(Map<String, ComponentInfo> plugins) {
        if (plugins == null) {
            return -1;
        }
        int ret = 0;
        for (ComponentInfo local : plugins.values()) {
            String url = local.getDownloadURL() + local.getPackageName() + ".json";
            try {
                // A new client is made for each plugin, so a proxy that ProxyUtil sets on one
                // request does not carry into the next.
                HttpResponse response = new ProxyUtil(context).getHttpResponce(url, new DefaultHttpClient(), new HttpGet(url));
                // A failed check sets the result to -1, but the loop goes on with the remaining
                // plugins.
                if (response == null || response.getStatusLine().getStatusCode() != 200) {
                    logger.w("No update information at ", url);
                    ret = -1;
                    continue;
                }
                JSONObject json = new JSONObject(EntityUtils.toString(response.getEntity(), "UTF-8"));
                // The server file may omit the name. The local name is filled in so the saved file
                // describes the same plugin as the list entry.
                if (!json.has("name")) {
                    json.put("name", local.name);
                }
                ComponentInfo latest = ComponentInfo.fromJsonObject(json);
                // Only a strictly higher versionCode counts. An equal or lower one leaves any
                // earlier <name>.json in place.
                if (latest.versionCode > local.versionCode) {
                    logger.i("New version ", latest.versionCode, " of ", local.name);
                    writeText(getPluginListDir() + local.name + ".json", json.toString());
                }
            } catch (IOException e) {
                logger.e("Fail to check ", url, e);
                ret = -1;
            } catch (JSONException e) {
                logger.e("Bad update information at ", url, e);
                ret = -1;
            } catch (RuntimeException e) {
                // Unchecked errors also mark only this plugin as failed; the loop continues.
                logger.e("Fail to check ", url, e);
                ret = -1;
            }
        }
        return ret;
    }

    private static void writeText(String path, String text) throws IOException {
        // Replaces any existing file. The text is written as UTF-8, the encoding Json.readText
        // reads back.
        Writer writer = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
        try {
            writer.write(text);
        } finally {
            writer.close();
        }
    }
}
