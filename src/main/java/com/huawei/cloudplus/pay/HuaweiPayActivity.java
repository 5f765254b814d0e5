/*
 * Exposes two public constants giving one version as a number and as a string.
 */
package com.huawei.cloudplus.pay;

public class HuaweiPayActivity
{
  public static final int sdk_version = 20;
  public static final String sdkVersion = "1.5.0";
}
