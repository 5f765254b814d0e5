/*
 * Stand-in for the code of the hwIDOpenSDK microkernel plug-in (the dex inside com.huawei.hwid.plugin, which
 * can't be loaded here): its activator, named by the plug-in's manifest, registers the IHwIDOpenSDK service
 * under the plug-in's name when the microkernel starts the plug-in.
 */
package com.huawei.hwid.openapi.out.microkernel;

import com.huawei.deviceCloud.microKernel.core.intf.IPluginActivator;
import com.huawei.deviceCloud.microKernel.core.intf.IPluginContext;

public class HwIDOpenSDKActivator implements IPluginActivator {
	public void start(IPluginContext context) {
		context.registerService(new HwIDOpenSDKImpl());
	}

	public void stop(IPluginContext context) {
	}
}
