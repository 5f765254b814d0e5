package com.huawei.deviceCloud.microKernel.core.intf;

import com.huawei.deviceCloud.microKernel.core.PluginBundle;

import java.util.List;

/**
 * What the framework gives a plugin (and the host): its services and listeners.
 */
public interface IPluginContext {
    /**
     * Registers a service under the name of this context's plugin.
     */
    void registerService(Object service);

    /**
     * Registers a service object under the given name.
     */
    void registerServiceWithValue(Object name, Object service);

    void unRegisterAllService();

    /**
     * Returns a list because several services can be registered under one name.
     */
    List<Object> getService(String name);

    /**
     * The listener hears type 1 when a service is registered and type 2 when it is unregistered.
     */
    void addServiceListener(IServiceListener listener);

    void removeAllServiceListener();

    void addFrameworkListener(IFrameworkListener listener);

    PluginBundle installPlugin(PluginBundle plugin);
}
