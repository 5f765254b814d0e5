/*
 * Stand-in for the code of the HuaweiPaySDK microkernel plug-in (the dex inside com.huawei.pay.plugin, which
 * can't be loaded here): its activator, named by the plug-in's manifest, registers the IHuaweiPay service
 * as "HuaweiPayApk" when the microkernel starts the plug-in.
 */
package com.android.huawei.pay.plugin;

import com.huawei.deviceCloud.microKernel.core.intf.IPluginActivator;
import com.huawei.deviceCloud.microKernel.core.intf.IPluginContext;

public class HuaweiPayActivator implements IPluginActivator {
	public void start(IPluginContext context) {
		context.registerServiceWithValue("HuaweiPayApk", new HuaweiPayImpl());
	}

	public void stop(IPluginContext context) {
	}
}
