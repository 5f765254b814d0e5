/*
 * Raw HashMap filled with three plugin package names mapped to Chinese display labels.
 */
package mobi.quadelia.sdk.haiwei;

import java.util.HashMap;

final class PluginNameMap extends HashMap
{
  PluginNameMap()
  {
    put("hwIDOpenSDK", "华为帐号");
    put("WelmeRio", "华为统计");
    put("HuaweiPaySDK", "华为支付");
  }
}
