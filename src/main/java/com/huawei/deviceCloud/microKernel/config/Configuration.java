package com.huawei.deviceCloud.microKernel.config;

/**
 * Settings of the micro-kernel. In release mode the plugins are checked for updates once a day;
 * otherwise every start checks.
 */
public final class Configuration {
    /**
     * One day: 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long RELEASE_CHECK_INTERVAL = 24 * 60 * 60 * 1000L;
    private static boolean releaseMode = false;

    public static void setReleaseMode(boolean release) {
        releaseMode = release;
    }

    /**
     * Minimum time in milliseconds between two update checks.
     */
    public static long getCheckInterval() {
        // 0 means no minimum wait, so every start checks.
        return releaseMode ? RELEASE_CHECK_INTERVAL : 0L;
    }
}
