/*
 * Declares a component that records key-value events, reacts to pause and resume, sends reports
 * and tunes limits and timers.
 */
package com.welmerio.android.intf;

import android.content.Context;

public abstract interface IWelmeRio
{
  public static final String plusName = "WelmeRio";

  public abstract void onEvent(Context context, String key, String value);

  public abstract void onPause(Context context);

  public abstract void onReport(Context context);

  public abstract void onResume(Context context);

  public abstract void setEventSize(int size);

  /**
   * These boxed Long parameters accept null, unlike the primitive long taken by
   * setMaxSessionIDTimeOut.
   */
  public abstract void setMaxMsg(Long maxMsg);

  public abstract void setMaxSessionIDTimeOut(long timeOut);

  public abstract void setRecordExpireTimeOut(Long timeOut);

  public abstract void setReportTimer(Context context, int interval);

  public abstract void setSessionExpireTimeOut(Long timeOut);
}
