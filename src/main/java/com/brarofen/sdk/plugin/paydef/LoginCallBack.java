package com.brarofen.sdk.plugin.paydef;

/**
 * Result of a Wandoujia login or logout.
 */
public interface LoginCallBack {
    void onSuccess(User user, int type);

    /**
     * Failure, with an error code and a text describing it.
     */
    void onError(int code, String info);
}
