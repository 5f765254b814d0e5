package com.huawei.deviceCloud.microKernel.core;

import com.huawei.deviceCloud.microKernel.core.intf.IFrameworkListener;
import com.huawei.deviceCloud.microKernel.util.EXLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The framework's listeners; an event goes to every listener added before it was fired.
 */
public class FrameworkListeners {
    private static final EXLogger logger = EXLogger.getInstance();
    private final List<IFrameworkListener> listeners = new ArrayList<IFrameworkListener>();

    public synchronized void addFrameworkListener(IFrameworkListener listener) {
        // Null and repeated listeners are ignored, so each listener gets an event once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeFrameworkListener(IFrameworkListener listener) {
        listeners.remove(listener);
    }

    public synchronized void removeAllListeners() {
        listeners.clear();
    }

    public void fireFrameworkEvent(int type, String name) {
        List<IFrameworkListener> copy;
        synchronized (this) {
            // Listeners are called on a copy, outside the lock. A listener can therefore add or
            // remove listeners during an event without a ConcurrentModificationException, and the
            // change applies from the next event.
            copy = new ArrayList<IFrameworkListener>(listeners);
        }
        for (IFrameworkListener listener : copy) {
            try {
                listener.frameworkEvent(type, name);
            } catch (RuntimeException e) {
                logger.e("framework listener failed on event ", type, " ", name, e);
            }
        }
    }
}
