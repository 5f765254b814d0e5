/*
 * Wraps a JSON string from the service and keeps both the raw text and a parsed object for key
 * lookups.
 */
package com.brarofen.wandoujiapaymentplugin.api;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base wandoujia object.
 */
public class WandouObject {
    private final String mJsonString;
    private JSONObject mJsonObject;

    public WandouObject(String jsonString) {
        mJsonString = jsonString;
        // Empty or unparsable text leaves mJsonObject null, and then get returns null for every
        // key.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                mJsonObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                Log.e(this.getClass().getSimpleName(), "json parse error:" + jsonString);
                e.printStackTrace();
            }
        }
    }

    public String get(String key) {
        // When the object parsed, a missing key gives an empty string rather than null.
        return mJsonObject != null ? mJsonObject.optString(key) : null;
    }

    public String toJsonString() {
        return mJsonString;
    }
}
