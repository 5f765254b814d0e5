package com.huawei.deviceCloud.microKernel.core.intf;

/**
 * Told of framework events: 1 all plugins started, 2 a plugin failed to start, 3 a plugin started.
 */
public interface IFrameworkListener {
    /**
     * type is 1, 2 or 3 as listed above; ManagerFrameworkListener logs any other value at debug
     * level.
     */
    void frameworkEvent(int type, String name);
}
