package com.brarofen.sdk.plugin.paydef;

/**
 * Result of a Wandoujia payment.
 */
public interface PayCallBack {
    void onSuccess(User user, WandouOrder order);

    /**
     * Both outcomes carry the user and the order they concern.
     */
    void onError(User user, WandouOrder order);
}
