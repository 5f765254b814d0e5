/*
 * Runs a plugin framework on Android: it keeps installed plugin bundles by name, loads each
 * plugin's dex code and resources, starts and stops plugin activators, and passes service and
 * listener calls to a ServiceRegistry and FrameworkListeners. A Manager, created in start(),
 * handles loading, update checks and downloads, and it calls back into this framework. Plugin
 * state is an int: installPlugin sets 3, activatePlugin sets 2 on success, and uninstallPlugin
 * sets 1. The manager-backed methods need start() to have run first, because manager is only
 * assigned there.
 */
package com.huawei.deviceCloud.microKernel.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.huawei.deviceCloud.microKernel.PluginException;
import com.huawei.deviceCloud.microKernel.core.intf.IFrameworkListener;
import com.huawei.deviceCloud.microKernel.core.intf.IPluginActivator;
import com.huawei.deviceCloud.microKernel.core.intf.IPluginContext;
import com.huawei.deviceCloud.microKernel.core.intf.IServiceListener;
import com.huawei.deviceCloud.microKernel.manager.Manager;
import com.huawei.deviceCloud.microKernel.manager.update.IUpdateNotifier;
import com.huawei.deviceCloud.microKernel.manager.update.info.ComponentInfo;
import com.huawei.deviceCloud.microKernel.util.EXLogger;

import dalvik.system.DexClassLoader;
import dalvik.system.DexFile;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroKernelFramework
{
  private static MicroKernelFramework instance = null;
  private static final EXLogger logger = EXLogger.getInstance();
  private Context context;
  private FrameworkListeners frameworkListeners = null;
  private IPluginContext pluginContext = null;
  /**
   * Maps a plugin name to its PluginBundle; installPlugin adds entries and uninstallPlugin removes
   * them.
   */
  private Map plugins;
  private ServiceRegistry serviceRegistry = null;
  private Manager manager;

  public MicroKernelFramework(Context context)
  {
    this.context = context;
    this.serviceRegistry = new ServiceRegistry();
    this.frameworkListeners = new FrameworkListeners();
    this.plugins = new HashMap();
    // A context built with a null plugin serves the framework as a whole, unlike the per-plugin
    // contexts made in activatePlugin.
    this.pluginContext = new PluginContextImpl(this, null);
  }

  private void fireFrameworkEvent(int type, String name)
  {
    this.frameworkListeners.fireFrameworkEvent(type, name);
  }

  static void stopPlugin(PluginBundle plugin)
  {
    try
    {
      logger.d(new Object[] { "enter stopPlugin: ", plugin.getName() });
      // State 1 is rejected, and state 3 means there is nothing to stop; any other state is
      // treated as running.
      switch (plugin.getState())
      {
      case 1:
        throw new IllegalStateException("Cannot stop an uninstalled bundle.");
      case 3:
        logger.d(new Object[] { "Plugin: ", plugin.getName(), " has not been started yet!" });
        break;
      default:
        try
        {
          if (plugin.getActivator() != null)
            plugin.getActivator().stop(plugin.getContext());
        }
        catch (Throwable stopError)
        {
          throw new PluginException("Call activator stop method error at " + plugin.getName());
        }
        finally
        {
          // The finally block runs even when the activator's stop fails, so the plugin is always
          // left cleaned up in state 3 before the PluginException escapes.
          cleanupPlugin(plugin);
          plugin.setState(3);
        }
        break;
      }
    }
    catch (Throwable throwable)
    {
      // Both the IllegalStateException and the checked PluginException are rethrown unchanged, so
      // this method needs no throws clause.
      throw sneakyThrow(throwable);
    }
  }

  private static PluginBundle loadDexClasses(PluginBundle plugin)
    throws Exception
  {
    plugin.setClassLoader(Thread.currentThread().getContextClassLoader());
    // For example, name "foo" and version "1.2" give "<outputDir>/foo1.2.dex" as the optimized dex
    // file.
    String outputPath = plugin.getOutputDir() + "/" + plugin.getName() + plugin.getVersion() + ".dex";
    DexFile dexFile = DexFile.loadDex(plugin.getPluginPath(), outputPath, 0);
    Enumeration<String> entries = dexFile.entries();
    while (entries.hasMoreElements())
    {
      String className = entries.nextElement();
      int attempt;
      // each class gets up to 10 load attempts
      for (attempt = 0; attempt < 10; attempt++)
      {
        Class loadedClass = dexFile.loadClass(className, plugin.getClassLoader());
        if (loadedClass != null)
        {
          plugin.addLoadedClass(loadedClass);
          break;
        }
        logger.d(new Object[] { "##load class ", className, " fail, count=", Integer.valueOf(attempt) });
      }
      // A successful load breaks out with attempt below 10, so attempt reaches 10 only after ten
      // null results for the same class.
      if (attempt == 10)
      {
        logger.e(new Object[] { "Fail to load class ", className });
        throw new Exception("Fail to load class " + className);
      }
    }
    return plugin;
  }

  private static IPluginActivator createActivator(PluginBundle plugin)
  {
    try
    {
      String activatorName = plugin.getActivatorName();
      IPluginActivator activator = null;
      if (activatorName != null)
      {
        String className = activatorName.trim();
        try
        {
          // The name from the plugin is trimmed before loading, so surrounding whitespace does not
          // cause a ClassNotFoundException.
          activator = (IPluginActivator)plugin.getClassLoader().loadClass(className).newInstance();
        }
        catch (ClassNotFoundException notFound)
        {
          throw new PluginException("Activate error, may be no dex file in package or activator class name error(in manifest.mf) ", 5, notFound);
        }
      }
      return activator;
    }
    catch (Throwable throwable)
    {
      throw sneakyThrow(throwable);
    }
  }

  private static void cleanupPlugin(PluginBundle plugin)
  {
    // The service and listener cleanup only runs for plugins that report an activator; the context
    // is cleared in every case.
    if (plugin.hasActivator())
    {
      plugin.setActivator(null);
      plugin.getContext().unRegisterAllService();
      plugin.getContext().removeAllServiceListener();
    }
    plugin.setContext(null);
  }

  /**
   * Returns the first instance for all later callers and ignores the context passed on those
   * calls.
   */
  public static MicroKernelFramework getInstance(Context context)
  {
    if (instance == null)
      instance = new MicroKernelFramework(context);
    return instance;
  }

  final Context getContext()
  {
    return this.context;
  }

  final void activatePlugin(PluginBundle plugin)
    throws PluginException
  {
    switch (plugin.getState())
    {
    case 1:
      throw new IllegalStateException("Can not start an uninstalled Plugin ");
    // A plugin already in state 2 is left as it is, so activating it twice does nothing.
    case 2:
      break;
    default:
      plugin.setContext(new PluginContextImpl(this, plugin));
      logger.d(new Object[] { "enter activatePlugin! plugin name: ", plugin.getName() });
      try
      {
        String type = plugin.getType();
        logger.d(new Object[] { "loadPluginClasses, plugin=", plugin.getName(), " type=", type });
        // "Normal" plugins get a DexClassLoader that loads classes when they are needed; any other
        // type loads every class in the dex up front through loadDexClasses.
        if ((type != null) && (type.equals("Normal")))
        {
          String pluginPath = plugin.getPluginPath();
          plugin.setClassLoader(new DexClassLoader(pluginPath, plugin.getOutputDir(), null, Thread.currentThread().getContextClassLoader()));
        }
        else
        {
          plugin = loadDexClasses(plugin);
        }
        AssetManager assetManager = AssetManager.class.newInstance();
        plugin.setAssetManager(assetManager);
        // the plugin's resources are exposed through the hidden AssetManager.addAssetPath
        Method addAssetPath = AssetManager.class.getDeclaredMethod("addAssetPath", new Class[] { String.class });
        addAssetPath.setAccessible(true);
        // A token of 0 means the plugin path could not be added to the asset manager.
        int token = ((Integer)addAssetPath.invoke(assetManager, new Object[] { plugin.getPluginPath() })).intValue();
        logger.d(new Object[] { "get Resource , token: ", Integer.valueOf(token) });
        if (token == 0)
          throw new Exception("加载资源失败！");
        Resources hostResources = this.context.getResources();
        // The plugin's resources use the host's display metrics and configuration, so they resolve
        // for the same screen and locale as the host.
        plugin.setResources(new Resources(assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration()));
        // The activator is created only after the class loader and resources are set, because its
        // start method may use both through the plugin context.
        if (plugin.hasActivator())
        {
          plugin.setActivator(createActivator(plugin));
          plugin.getActivator().start(plugin.getContext());
        }
        plugin.setState(2);
        fireFrameworkEvent(3, plugin.getName());
        break;
      }
      catch (Exception exception)
      {
        logger.e(new Object[] { "Fail to activatePlugin", exception });
        // On any failure the plugin goes back to state 3 with its context cleared, a type 2 event
        // is fired, and the cause is wrapped in the PluginException.
        cleanupPlugin(plugin);
        plugin.setState(3);
        fireFrameworkEvent(2, plugin.getName());
        throw new PluginException("Activator start error in Plugin " + plugin + ".", 5, exception);
      }
    }
  }

  final void registerAllServices(PluginContextImpl pluginContext)
  {
    for (Object service : pluginContext.getServices())
      this.serviceRegistry.registerService(pluginContext, service);
  }

  final void registerService(PluginContextImpl pluginContext, Object service)
  {
    this.serviceRegistry.registerService(pluginContext, service);
  }

  final void registerServiceWithValue(PluginContextImpl pluginContext, Object service, Object value)
  {
    this.serviceRegistry.registerServiceWithValue(pluginContext, service, value);
  }

  final void removeFrameworkListener(IFrameworkListener listener)
  {
    this.frameworkListeners.removeFrameworkListener(listener);
  }

  final void removeServiceListener(IServiceListener listener)
  {
    this.serviceRegistry.removeServiceListener(listener);
  }

  public void addFrameworkListener(IFrameworkListener listener)
  {
    this.frameworkListeners.addFrameworkListener(listener);
  }

  public void addServiceListener(IServiceListener listener)
  {
    this.serviceRegistry.addServiceListener(listener);
  }

  public void cancelDownload()
  {
    this.manager.cancelDownload();
  }

  public void checkSinglePlugin(String pluginName, IUpdateNotifier notifier)
  {
    this.manager.checkSinglePlugin(pluginName, this.context, notifier);
  }

  public PluginBundle getPlugin(String name)
  {
    return (PluginBundle)this.plugins.get(name);
  }

  public IPluginContext getPluginContext()
  {
    return this.pluginContext;
  }

  public PluginBundle[] getPlugins()
  {
    Collection values = this.plugins.values();
    // Returns a new array, so changes to it do not affect the installed plugins.
    return (PluginBundle[])values.toArray(new PluginBundle[values.size()]);
  }

  public List getService(Object service)
  {
    return this.serviceRegistry.getService(service);
  }

  public String getVersion()
  {
    return "1.0";
  }

  public PluginBundle installPlugin(PluginBundle plugin)
  {
    logger.i(new Object[] { "installPlugin ", plugin.getName() });
    // A plugin with the same name as an installed one replaces it in the map.
    this.plugins.put(plugin.getName(), plugin);
    plugin.setState(3);
    return plugin;
  }

  public void loadPlugin(String name)
  {
    // The manager is asked to load the plugin only if no bundle with that name is installed yet.
    if (getPlugin(name) == null)
      this.manager.loadPlugin(name);
  }

  public void modifyPluginJsonByObj(ComponentInfo componentInfo)
  {
    this.manager.modifyPluginJsonByObj(componentInfo);
  }

  public void start()
    throws PluginException
  {
    this.manager = Manager.getInstance(this.context, this);
    this.manager.init();
    logger.d(new Object[] { "MicroKernelFramework init finished!" });
  }

  public void startPluginsByOrder(List pluginList)
    throws PluginException
  {
    logger.d(new Object[] { "startPluginsByOrder, Plugin number: ", Integer.valueOf(pluginList.size()) });
    int size = pluginList.size();
    // An empty list fires no event.
    if (size > 0)
    {
      // Plugins start in list order; the first failure ends the loop, so later plugins stay
      // unstarted and the type 1 event is not fired.
      for (int index = 0; index < size; index++)
        activatePlugin((PluginBundle)pluginList.get(index));
      logger.d(new Object[] { "trigger framework listener: all plugin started" });
      fireFrameworkEvent(1, "framework");
    }
  }

  public void stop()
  {
    for (Object item : this.plugins.entrySet())
    {
      PluginBundle plugin = (PluginBundle)((Map.Entry)item).getValue();
      // Each stop runs in its own try block, so one failing plugin does not keep the others from
      // being stopped.
      try
      {
        plugin.stop();
      }
      catch (Throwable throwable)
      {
        logger.e(new Object[] { "stop Plugin error: ", plugin.getName(), throwable });
      }
    }
    // Framework listeners are removed only after every plugin has been stopped.
    this.frameworkListeners.removeAllListeners();
  }

  public void uninstallPlugin(PluginBundle plugin)
  {
    // Uninstalling a plugin that is already in state 1 throws here, before the map is touched.
    stopPlugin(plugin);
    // The state is set to 1 only if the plugin was actually in the map.
    if (this.plugins.remove(plugin.getName()) != null)
      plugin.setState(1);
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown)
    throws T
  {
    // T is inferred as RuntimeException at the call sites, and the cast is erased at runtime, so
    // the original throwable propagates as it is; the declared return type lets callers write
    // "throw sneakyThrow(...)".
    throw (T)thrown;
  }
}
