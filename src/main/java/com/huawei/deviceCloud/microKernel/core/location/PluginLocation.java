package com.huawei.deviceCloud.microKernel.core.location;

/**
 * Where a plugin package lies and where its optimized dex goes.
 */
public class PluginLocation {
    /**
     * Both values are fixed at construction, and no setter changes them.
     */
    private final String path;
    private final String outputDir;

    public PluginLocation(String path, String outputDir) {
        this.path = path;
        this.outputDir = outputDir;
    }

    public String getPath() {
        return path;
    }

    public String getOutputDir() {
        return outputDir;
    }
}
