package com.brarofen.wandoujiapaymentplugin.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Unique id of the device: MD5 of its IMEI, ANDROID_ID and serial together (an id the app may not
 * read counts as empty).
 */
public class UDIDUtil {
    public static String getUDID(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null && tm.getDeviceId() != null) {
                imei = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            // no READ_PHONE_STATE
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The parts are joined with ':' so that shifting characters between ids changes the input.
        // For example, no IMEI gives ":<androidId>:<serial>" before hashing. The result stays the
        // same while all three ids do.
        return MD5.get(imei + ":" + (androidId == null ? "" : androidId) + ":" + Build.SERIAL);
    }
}
