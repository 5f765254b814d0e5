package com.huawei.deviceCloud.microKernel.manager;

import com.huawei.deviceCloud.microKernel.core.intf.IFrameworkListener;

/**
 * Logs the framework events of the plugins the manager loads.
 */
final class ManagerFrameworkListener implements IFrameworkListener {
    /**
     * The manager is not kept, because logging goes through the static Manager.logger.
     */
    ManagerFrameworkListener(Manager manager) {
    }

    @Override
    public void frameworkEvent(int type, String name) {
        switch (type) {
        case 2:
            Manager.logger.w("Plugin failed to start: ", name);
            break;
        case 3:
            Manager.logger.i("Plugin started: ", name);
            break;
        // Type 1 (all plugins started) and any unknown type reach only the debug log.
        default:
            Manager.logger.d("Framework event ", type, " from ", name);
            break;
        }
    }
}
