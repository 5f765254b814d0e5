package com.huawei.deviceCloud.microKernel.core.intf;

/**
 * Entry point of a plugin, named by the "Activator" key of its manifest.
 */
public interface IPluginActivator {
    /**
     * The context passed here is the plugin's own view of the framework's services and listeners.
     */
    void start(IPluginContext context) throws Exception;

    void stop(IPluginContext context) throws Exception;
}
