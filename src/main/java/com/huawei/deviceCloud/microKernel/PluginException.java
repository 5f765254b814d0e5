package com.huawei.deviceCloud.microKernel;

/**
 * Checked exception of the micro-kernel: a plugin could not be read, loaded or started.
 */
public class PluginException extends Exception {
    public PluginException(String message) {
        super(message);
    }

    /**
     * @param code what went wrong (3 bad package or manifest, 5 activator error)
     */
    public PluginException(String message, int code, Throwable cause) {
        // The cause stays reachable through getCause.
        super(message, cause);
    }
}
