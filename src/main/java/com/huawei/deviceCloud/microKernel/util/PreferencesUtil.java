package com.huawei.deviceCloud.microKernel.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file of string values.
 */
public class PreferencesUtil {
    private final SharedPreferences preferences;

    public PreferencesUtil(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean containsKey(String key) {
        return preferences.contains(key);
    }

    public String getString(String key) {
        // A missing key reads as an empty string; use containsKey to tell a missing key from a
        // stored empty value.
        return preferences.getString(key, "");
    }

    public boolean saveString(String key, String value) {
        // commit writes synchronously and returns whether the write succeeded.
        return preferences.edit().putString(key, value).commit();
    }
}
