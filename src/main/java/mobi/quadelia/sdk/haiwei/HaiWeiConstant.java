/*
 * Plugin package-name constants, plus a shared map, filled by PluginNameMap, from these names to
 * display labels.
 */
package mobi.quadelia.sdk.haiwei;

import java.util.HashMap;

public class HaiWeiConstant {
	
	public static final String WelmeRio_PLUS_NAME = "WelmeRio";
	public static final String HWID_PLUS_NAME = "hwIDOpenSDK";//插件包名
	public static final String HuaweiPayPlugin = "HuaweiPaySDK";//插件包名
	
	
	public static final HashMap allPluginName = new PluginNameMap();
}
