package com.huawei.deviceCloud.microKernel;

/**
 * Checked exception of the micro-kernel: a plugin could not be read, loaded or started.
 */
public class PluginException extends Exception {
    private final int code;

    public PluginException(String message) {
        super(message);
        this.code = 0;
    }

    /**
     * @param code what went wrong (3 bad package or manifest, 5 activator error)
     */
    public PluginException(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
