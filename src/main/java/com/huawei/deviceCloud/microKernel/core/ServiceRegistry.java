package com.huawei.deviceCloud.microKernel.core;

import com.huawei.deviceCloud.microKernel.core.intf.IServiceListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The services of all plugins, by name. Each registration is also kept by the plugin context that
 * made it, so the context can take its services back when its plugin stops.
 */
public class ServiceRegistry {
    public static final int REGISTERED = 1;
    public static final int UNREGISTERING = 2;

    /**
     * Each name maps to its services in registration order; a name without services has no entry.
     */
    private final Map<Object, List<Object>> services = new HashMap<Object, List<Object>>();
    private final List<IServiceListener> listeners = new ArrayList<IServiceListener>();

    /**
     * Registers the service under the name of the context's plugin.
     */
    public void registerService(PluginContextImpl context, Object service) {
        registerServiceWithValue(context, context.getName(), service);
    }

    /**
     * Registers the service object (value) under the given name.
     */
    public void registerServiceWithValue(PluginContextImpl context, Object name, Object value) {
        synchronized (this) {
            List<Object> list = services.get(name);
            if (list == null) {
                list = new ArrayList<Object>();
                services.put(name, list);
            }
            // The same value registered twice under one name is listed twice.
            list.add(value);
        }
        // Recorded in the context and announced outside the registry lock. The event goes out
        // after the service is visible, so a listener can already find it with getService.
        context.addRegistration(this, name, value);
        fireServiceEvent(REGISTERED, name, value);
    }

    void unregisterService(Object name, Object value) {
        // Announced before removal, so listeners still find the service through getService while
        // handling the event.
        fireServiceEvent(UNREGISTERING, name, value);
        synchronized (this) {
            List<Object> list = services.get(name);
            if (list != null) {
                // Removes one occurrence of a value registered twice.
                list.remove(value);
                if (list.isEmpty()) {
                    // Empty lists are dropped, so the map holds only names that have services.
                    services.remove(name);
                }
            }
        }
    }

    /**
     * The services registered under the name, oldest first; empty when there is none.
     */
    public synchronized List getService(Object name) {
        List<Object> list = services.get(name);
        // A copy, so callers cannot change the registry and the list cannot change under them.
        return list == null ? new ArrayList<Object>() : new ArrayList<Object>(list);
    }

    public synchronized void addServiceListener(IServiceListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeServiceListener(IServiceListener listener) {
        listeners.remove(listener);
    }

    private void fireServiceEvent(int type, Object name, Object service) {
        List<IServiceListener> copy;
        synchronized (this) {
            copy = new ArrayList<IServiceListener>(listeners);
        }
        for (IServiceListener listener : copy) {
            // Unlike framework events, an exception here is not caught. It skips the remaining
            // listeners and reaches the caller.
            listener.serviceChanged(type, name, service);
        }
    }
}
