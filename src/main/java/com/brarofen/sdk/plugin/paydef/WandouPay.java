package com.brarofen.sdk.plugin.paydef;

import android.content.Context;

/**
 * Wandoujia payment of one order.
 */
public interface WandouPay {
    /**
     * The outcome of the order arrives through call, as success or error.
     */
    void pay(Context context, WandouOrder order, PayCallBack call);
}
