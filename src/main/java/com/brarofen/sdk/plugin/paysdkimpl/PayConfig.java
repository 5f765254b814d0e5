/*
 * Static entry point that passes an app id and secret key to the payment plugin's init; the
 * overloads accept a numeric app id and default needAccount to true.
 */
package com.brarofen.sdk.plugin.paysdkimpl;

import android.content.Context;

import com.brarofen.wandoujiapaymentplugin.WandoujiaPayment;

public class PayConfig {
    public static void init(Context context, String appid, String secretkey,
            boolean needAccount) {
        WandoujiaPayment.init(context, appid, secretkey, needAccount);
    }

    public static void init(Context context, String appid, String secretkey) {
        init(context, appid, secretkey, true);
    }

    public static void init(Context context, Long appid, String secretkey) {
        init(context, String.valueOf(appid), secretkey);
    }
}
