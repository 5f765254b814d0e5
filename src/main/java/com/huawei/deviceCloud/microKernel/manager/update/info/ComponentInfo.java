package com.huawei.deviceCloud.microKernel.manager.update.info;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One plugin as the plugin list describes it:
 * {"name":"hwIDOpenSDK","packageName":"com.huawei.hwid","versionCode":1,"versionName":"1.0",
 *  "downloadURL":"http://host/plugins/","filePath":"/com.huawei.hwid_microkernel/current/com.huawei.hwid.plugin"}.
 * filePath is relative to the files directory; without it the plugin lies in
 * /&lt;packageName&gt;_microkernel/current/&lt;packageName&gt;.plugin.
 */
public class ComponentInfo {
    public String name;
    public String packageName;
    public int versionCode;
    public String versionName;
    public String downloadURL;
    public String filePath;

    public static ComponentInfo fromJsonObject(JSONObject json) {
        ComponentInfo info = new ComponentInfo();
        // A missing key gives an empty string, and a missing versionCode gives 0, so such a plugin
        // is older than any server version above 0.
        info.name = json.optString("name");
        info.packageName = json.optString("packageName");
        info.versionCode = json.optInt("versionCode");
        info.versionName = json.optString("versionName");
        info.downloadURL = json.optString("downloadURL");
        // The default is built from packageName, so packageName must be read before this line.
        info.filePath = json.optString("filePath",
                "/" + info.packageName + "_microkernel/current/" + info.packageName + ".plugin");
        return info;
    }

    /**
     * filePath is always written, including a default one, so a stored entry keeps its path
     * explicitly.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("name", name);
        json.put("packageName", packageName);
        json.put("versionCode", versionCode);
        json.put("versionName", versionName);
        json.put("downloadURL", downloadURL);
        json.put("filePath", filePath);
        return json;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String toString() {
        return name + " " + packageName + " v" + versionCode;
    }
}
