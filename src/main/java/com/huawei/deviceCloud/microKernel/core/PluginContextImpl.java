package com.huawei.deviceCloud.microKernel.core;

import com.huawei.deviceCloud.microKernel.core.intf.IFrameworkListener;
import com.huawei.deviceCloud.microKernel.core.intf.IPluginContext;
import com.huawei.deviceCloud.microKernel.core.intf.IServiceListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The context of one plugin (or, without a plugin, the framework's own context). It registers
 * services in the framework's registry and remembers what it registered and which listeners it
 * added, so that stopping the plugin takes them all back.
 */
public class PluginContextImpl implements IPluginContext {
    private final MicroKernelFramework framework;
    private final PluginBundle plugin;
    /**
     * Each entry is {registry, name, service}, so unregistering reaches the registry that holds
     * it.
     */
    private final List<Object[]> registrations = new ArrayList<Object[]>();
    private final List<IServiceListener> serviceListeners = new ArrayList<IServiceListener>();

    public PluginContextImpl(MicroKernelFramework framework, PluginBundle plugin) {
        this.framework = framework;
        this.plugin = plugin;
    }

    /**
     * The name services are registered under by registerService: the plugin's name, or
     * "framework" for the framework's own context.
     */
    String getName() {
        return plugin == null ? "framework" : plugin.getName();
    }

    synchronized void addRegistration(ServiceRegistry registry, Object name, Object service) {
        registrations.add(new Object[] { registry, name, service });
    }

    /**
     * The service objects this context has registered.
     */
    public synchronized List<Object> getServices() {
        // Element 2 of each registration is the service; the list is in registration order.
        List<Object> services = new ArrayList<Object>();
        for (Object[] registration : registrations) {
            services.add(registration[2]);
        }
        return services;
    }

    @Override
    public void registerService(Object service) {
        framework.registerService(this, service);
    }

    @Override
    public void registerServiceWithValue(Object name, Object service) {
        framework.registerServiceWithValue(this, name, service);
    }

    @Override
    public void unRegisterAllService() {
        // The list is copied and cleared under the lock, and the services are unregistered outside
        // it. Listeners called while unregistering can then call back into this context, and a
        // concurrent second call finds nothing left to unregister twice.
        List<Object[]> copy;
        synchronized (this) {
            copy = new ArrayList<Object[]>(registrations);
            registrations.clear();
        }
        for (Object[] registration : copy) {
            ((ServiceRegistry) registration[0]).unregisterService(registration[1], registration[2]);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Object> getService(String name) {
        return framework.getService(name);
    }

    @Override
    public void addServiceListener(IServiceListener listener) {
        // Remembered here so removeAllServiceListener can take it back when the plugin stops.
        synchronized (this) {
            serviceListeners.add(listener);
        }
        framework.addServiceListener(listener);
    }

    @Override
    public void removeAllServiceListener() {
        List<IServiceListener> copy;
        synchronized (this) {
            copy = new ArrayList<IServiceListener>(serviceListeners);
            serviceListeners.clear();
        }
        for (IServiceListener listener : copy) {
            framework.removeServiceListener(listener);
        }
    }

    @Override
    public void addFrameworkListener(IFrameworkListener listener) {
        // Not recorded in this context, so removeAllServiceListener leaves framework listeners in
        // place.
        framework.addFrameworkListener(listener);
    }

    @Override
    public PluginBundle installPlugin(PluginBundle bundle) {
        return framework.installPlugin(bundle);
    }
}
