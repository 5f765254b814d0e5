package com.huawei.deviceCloud.microKernel.core.intf;

/**
 * Told when a service is registered (type 1) or unregistered (type 2) under a name.
 */
public interface IServiceListener {
    /**
     * name is an Object because registerServiceWithValue accepts any object as a name.
     */
    void serviceChanged(int type, Object name, Object service);
}
