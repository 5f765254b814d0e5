/*
 * Represents one plugin by holding where it comes from, the key-value manifest read from that
 * path, and the class loader, resources, assets, activator and context that core-package code
 * attaches through package-private setters. The name, version, type and activator class name are
 * all read from the manifest, and start and stop hand the bundle to the framework.
 */
package com.huawei.deviceCloud.microKernel.core;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.huawei.deviceCloud.microKernel.PluginException;
import com.huawei.deviceCloud.microKernel.core.location.PluginLocation;
import com.huawei.deviceCloud.microKernel.core.intf.IPluginActivator;
import com.huawei.deviceCloud.microKernel.core.intf.IPluginContext;
import com.huawei.deviceCloud.microKernel.util.EXLogger;
import com.huawei.deviceCloud.microKernel.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PluginBundle
{
  private static final EXLogger LOGGER = EXLogger.getInstance();
  private IPluginActivator activator = null;
  private Resources resources;
  private AssetManager assetManager;
  private ClassLoader classLoader;
  private IPluginContext context = null;
  private MicroKernelFramework framework = null;
  /**
   * These are the classes recorded by addLoadedClass, as a raw list kept in insertion order that
   * allows duplicates.
   */
  private ArrayList loadedClasses = new ArrayList();
  private Map manifest = new HashMap();
  private PluginLocation pluginSource = null;
  /**
   * The constructor sets this to 1 once the manifest is read, and later changes arrive only
   * through setState.
   */
  private int state;

  /**
   * This leaves the framework and location null and the manifest empty, so the name getters return
   * null and start has no framework to call.
   */
  public PluginBundle()
  {
  }

  public PluginBundle(MicroKernelFramework framework, PluginLocation pluginSource)
    throws PluginException
  {
    this.framework = framework;
    this.pluginSource = pluginSource;
    // If reading the manifest throws, the constructor exits before the state is set.
    this.manifest = Util.getManifest(pluginSource.getPath());
    LOGGER.d(new Object[] { "Plugin manifest:", this.manifest });
    this.state = 1;
  }

  public final ClassLoader getClassLoader()
  {
    return this.classLoader;
  }

  final void setState(int state)
  {
    this.state = state;
  }

  final void setAssetManager(AssetManager assetManager) {
    this.assetManager = assetManager;
  }

  final void setResources(Resources resources) {
    this.resources = resources;
  }

  final void setActivator(IPluginActivator activator)
  {
    this.activator = activator;
  }

  final void setContext(IPluginContext context)
  {
    this.context = context;
  }

  final void addLoadedClass(Class loadedClass)
  {
    this.loadedClasses.add(loadedClass);
  }

  final void setClassLoader(ClassLoader classLoader)
  {
    this.classLoader = classLoader;
  }

  final String getPluginPath()
  {
    return this.pluginSource.getPath();
  }

  final String getOutputDir()
  {
    return this.pluginSource.getOutputDir();
  }

  public final int getState()
  {
    return this.state;
  }

  public final String getName()
  {
    return (String)this.manifest.get("Name");
  }

  public final String getVersion()
  {
    return (String)this.manifest.get("Version");
  }

  public final String getActivatorName()
  {
    return (String)this.manifest.get("Activator");
  }

  /**
   * This expects the manifest to hold an Activator entry, with an empty string meaning the plugin
   * has no activator.
   */
  final boolean hasActivator()
  {
    return !getActivatorName().equals("");
  }

  public final String getType()
  {
    return (String)this.manifest.get("Type");
  }

  public final IPluginActivator getActivator()
  {
    return this.activator;
  }

  public final IPluginContext getContext() {
    return this.context;
  }

  /**
   * This uses the framework passed to the two-argument constructor.
   */
  public final void start() throws PluginException {
    this.framework.activatePlugin(this);
  }

  public final void stop() {
    // This calls a static framework method, so unlike start it does not use this bundle's
    // framework field.
    MicroKernelFramework.stopPlugin(this);
  }

  @Override
  public final String toString() {
    // For example, name Foo and version 1.0 give "PluginName: Foo   version: 1.0", and a missing
    // entry prints as null.
    return "PluginName: " + getName() + "   version: " + getVersion();
  }
}
