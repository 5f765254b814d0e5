package com.brarofen.wandoujiapaymentplugin.api;

/**
 * Answer of the Wandoujia payment service to one request: the result object, or the exception
 * (null when it succeeded).
 */
public interface WandoujiaCallback {
    /**
     * Check e first; object holds the result only when e is null.
     */
    void done(WandouObject object, WandouException e);
}
