/*
 * Sets up and drives the plugin system. On init it makes sure the plugin list in the app's files
 * directory exists and is at least as new as the copy bundled in assets, and it copies newer
 * plugin packages out of assets into each plugin's current folder. It then runs an online update
 * check at most once per configured interval. Later calls check a single plugin against its
 * downloaded description, load and start a plugin through the framework, or cancel a download. The
 * UpdateChecker owns the plugin list on disk and the Downloader owns the network transfer, and one
 * shared instance of each is used.
 */
package com.huawei.deviceCloud.microKernel.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.deviceCloud.microKernel.PluginException;
import com.huawei.deviceCloud.microKernel.config.Configuration;
import com.huawei.deviceCloud.microKernel.core.MicroKernelFramework;
import com.huawei.deviceCloud.microKernel.core.PluginBundle;
import com.huawei.deviceCloud.microKernel.core.location.PluginLocation;
import com.huawei.deviceCloud.microKernel.manager.update.Downloader;
import com.huawei.deviceCloud.microKernel.manager.update.IUpdateNotifier;
import com.huawei.deviceCloud.microKernel.manager.update.UpdateChecker;
import com.huawei.deviceCloud.microKernel.manager.update.info.ComponentInfo;
import com.huawei.deviceCloud.microKernel.util.EXLogger;
import com.huawei.deviceCloud.microKernel.util.FileUtil;
import com.huawei.deviceCloud.microKernel.util.Json;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Meant to be used through getInstance, but the constructor is public, so other instances can
 * still be created directly.
 */
public class Manager {
    private static Manager instance = null;
    static final EXLogger logger = EXLogger.getInstance();
    /**
     * Guards the lazy creation of instance so concurrent first calls build only one Manager.
     */
    private static Object lock = new Object();
    
    private Context context;
    private MicroKernelFramework framework;
    private ConnectivityManager connectivityManager;
    /**
     * Absolute path of the application's files directory
     */
    protected String filesDir;

    /**
     * Reads and writes the plugin list
     */
    private UpdateChecker updateChecker = null;
    /**
     * Downloads plugin packages
     */
    Downloader downloader = null;
    
    public static final String PLUGINLIST_JSON_FILENAME = "pluginList.json";
    public static final String PLUGIN_EXTENTION = ".plugin";
    
    public Manager(Context con, MicroKernelFramework frm) {
        this.context = con;
        this.framework = frm;
        
        // Base for every plugin folder: each plugin gets filesDir +
        // "/<packageName>_microkernel/current/".
        this.filesDir = context.getFilesDir().getAbsolutePath();
        
        // Both helpers are singletons, so every Manager shares one plugin list store and one
        // downloader cancel flag.
        this.updateChecker = UpdateChecker.getInstance(context);
        this.downloader = Downloader.getInstance(context);
        this.connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);        
    }


    /**
     * Only the first call's context and framework are kept; on later calls the arguments are
     * ignored and the existing instance is returned.
     */
    public static Manager getInstance(Context context, MicroKernelFramework frm){
        synchronized(lock) {
            if(instance == null) {
                instance = new Manager(context, frm);
                
            }
            return instance;
        }
    }
    
    /**
     * Runs two independent phases: syncing the local plugin list with assets, then a throttled
     * update check. A failure in the first phase is logged and does not stop the second.
     */
    public void init() throws PluginException {
        // 1. init plugin information
        boolean isNewConfig = false;
        String filePath = updateChecker.getPluginListDir() + Manager.PLUGINLIST_JSON_FILENAME;
        File pluginslistPath;
        Map<String, ComponentInfo> plugins = null;
        
        // The label lets a list that still cannot be loaded after a fresh copy skip the rest of
        // phase one by breaking out of the try; the update check below still runs.
        pluginList:
        try {
            pluginslistPath = new File(filePath);
            // On first run the files copy of the list is seeded from assets, and its directory is
            // created if needed.
            if(!pluginslistPath.exists()) {
                File dir = new File(updateChecker.getPluginListDir());
                if(!dir.exists()) {
                    dir.mkdir();
                } 
                logger.d("Copy ",Manager.PLUGINLIST_JSON_FILENAME, " from assets to ", filePath);
                FileUtil.copyFile(context.getAssets().open(Manager.PLUGINLIST_JSON_FILENAME),filePath);
            }
                       
            plugins = updateChecker.loadPluginList();
            // A list that exists but cannot be loaded is overwritten once more from assets and
            // reloaded before giving up.
            if (plugins == null) {
                logger.d("Copy ",Manager.PLUGINLIST_JSON_FILENAME, " from assets to ", filePath);
                FileUtil.copyFile(context.getAssets().open(Manager.PLUGINLIST_JSON_FILENAME),filePath); 
                plugins = updateChecker.loadPluginList();
                if (plugins == null) {
                    logger.e("Fail to load plugin list from ", filePath);
                    break pluginList;
                }
            }
          
            Map<String, ComponentInfo> pluginsinassets;
            
            
            // pluginsinassets is the bundled list re-read from assets, so it can be compared entry
            // by entry with the list loaded from files; if the files copy is absent, the loaded
            // list is used for both sides.
            if(pluginslistPath.exists())
            {
                pluginsinassets = UpdateChecker.parsePluginList(this.context.getAssets().open(Manager.PLUGINLIST_JSON_FILENAME));
            }else
            {
                pluginsinassets = plugins;
            }
            
            // make sure current folder is exist and is the latest
            Iterator<Map.Entry<String, ComponentInfo> > iterFromassets = pluginsinassets.entrySet().iterator(); 
            while(iterFromassets.hasNext()){
                Map.Entry<String, ComponentInfo>  entry = iterFromassets.next();
                ComponentInfo aCom = entry.getValue();
                // For package "com.x" this gives filesDir + "/com.x_microkernel/current/".
                String pluginParentName = File.separator + aCom.getPackageName() + "_microkernel";
                String pluginPath = filesDir + pluginParentName;
                String microKernelPluginsPath = pluginPath + "/current/";
                File currentFile = new File(microKernelPluginsPath);
                // A missing current folder means the plugin was never unpacked: the folders are
                // created, the asset entry goes into the list and the package is copied. If a
                // folder cannot be made, that plugin is skipped and its list entry is left
                // unchanged.
                if(!currentFile.exists()) {
                    // create the parent dir
                    File pluginParent = new File(pluginPath);
                    if(!pluginParent.exists()){
                        if(pluginParent.mkdir()) {
                            logger.d("pluginParent mkdir success!");
                        }else {
                            logger.e("Fail to make dir ", pluginParent.getAbsolutePath());
                            continue;
                        }
                    }
                    // create "current" dir then
                    if(currentFile.mkdir()) {
                        logger.d("currentFile mkdir success!");
                    }else{
                        logger.e("Fail to make dir ", currentFile.getAbsolutePath());
                        continue;
                    }
                    //update the pluginList.json
                    isNewConfig = true;
                    plugins.put(entry.getKey(), aCom);                    
                    copyPlugin(microKernelPluginsPath, aCom.getPackageName(), context);
                } else {
                    // When the folder already exists, the package is copied only if assets hold a
                    // newer build. For example, files versionCode 3 and assets versionCode 5
                    // copies the package and replaces the entry; equal or older versions keep what
                    // is in files.
                    if(plugins.get(entry.getKey()).versionCode < aCom.versionCode) {
                        logger.i("Plugin in assets is newer than in files sdkplugin");
                        copyPlugin(microKernelPluginsPath, aCom.getPackageName(), context);
                        isNewConfig = true; 
                        plugins.put(entry.getKey(), aCom);  
                    }
                }
                
            }
            // The list is written back only when some entry changed, so a startup with nothing new
            // leaves the file untouched.
            if(isNewConfig) {
                // sync the pluginList.json in files
                updateChecker.savePluginList(plugins);
            }
        } catch (IOException e) {
            // An IOException anywhere in phase one, such as a missing asset, abandons the
            // remaining entries and skips saving any entries already changed.
            logger.e("Fail to ", updateChecker.getPluginListDir(), PLUGINLIST_JSON_FILENAME, e);
        }


        // 2. check update
        SharedPreferences settings = context.getSharedPreferences("checkSdkTime", Context.MODE_PRIVATE);
        Date date = new Date();
        long currentMillSecond = date.getTime();
        // A missing timestamp reads as 0, so the first run checks unless the interval exceeds the
        // whole time since the epoch. For example, with an interval of 86400000 ms and a last
        // check one hour ago, 3600000 < 86400000 and the method returns.
        long lastCheckTime = settings.getLong("checkSdkTime", 0);
        long checkInterval = Configuration.getCheckInterval();
        logger.d("Manager.init:Check update, Interval = ", currentMillSecond - lastCheckTime, ", check interval=", checkInterval);
        if ((currentMillSecond - lastCheckTime) < Configuration.getCheckInterval()) {
            logger.i("Interval ", currentMillSecond - lastCheckTime, " < ", checkInterval);
            return; 
        } 
        
        // need to check update
        NetworkInfo activeNetwork = this.connectivityManager.getActiveNetworkInfo();
        boolean mNeedCheckUpdate = false;
        // With no active network, or one that is not available, the check is skipped without
        // recording a time, so the next init tries again.
        if(activeNetwork != null)
        {
            mNeedCheckUpdate = activeNetwork.isAvailable();
        }
        if(mNeedCheckUpdate)
        {
            Map<String, ComponentInfo> configs = updateChecker.loadPluginList();
            int ret = updateChecker.checkUpdate(configs);
            logger.d("checkUpdate returns ",ret);
            // The time is stored only when checkUpdate returns 0; any other result keeps the old
            // timestamp, so the check is retried on the next init.
            if(ret == 0) {
                // save current check time
                SharedPreferences.Editor ed = settings.edit();
                ed.putLong("checkSdkTime", currentMillSecond);
                ed.commit();
            }
        }
    }
    
    /**
     * Copies the asset named fileName + ".plugin" into toPath; for example "com.x" and
     * ".../current/" gives ".../current/com.x.plugin". Errors are logged and swallowed, so callers
     * cannot tell whether the copy happened.
     */
    public static void copyPlugin(String toPath, String fileName, Context context) {
        fileName = fileName + PLUGIN_EXTENTION;
        
        try {
            logger.d("copyPlugin, from ", fileName, " to ", toPath);
            FileUtil.copyFile(context.getAssets().open(fileName),toPath + fileName);
        } catch (IOException e) {
            logger.e("Fail to copy ", fileName, " to ", toPath, e);
        }

    }
        
    /**
     * Compares a plugin's downloaded description with its entry in the plugin list and reports
     * through notifier. A higher versionCode yields thereAreNewVersion with a runnable for
     * fetching it; otherwise localIsRecent is called when the plugin file is present. With no list
     * entry, or with no newer version and no local file, notifier is never called.
     */
    public void checkSinglePlugin(String pluginName, Context con,
            IUpdateNotifier notifier) {
        String jsonFilePath = updateChecker.getPluginListDir()+pluginName+".json";
        ComponentInfo originalCom = updateChecker.getPluginInfo(pluginName);
        
        logger.d("Check plugin json file ", jsonFilePath);
        File jsonFileName=new File(jsonFilePath);
        if (!jsonFileName.exists()){
            if (originalCom == null) {
                logger.e("Fail to get plugin info for ", pluginName);
                return;
            }
        } else {
            JSONObject jobjectJson = Json.getJsonFromFile(jsonFileName);
            logger.d("checkSinglePlugin, json content=", jobjectJson);
            // json file ready
            boolean needUpdate = false;     
            
            ComponentInfo compentinfo = ComponentInfo.fromJsonObject(jobjectJson);
            
            if (originalCom == null) {
                logger.e("Fail to get plugin info for ", pluginName);
                return;
            }
            
            // Only a strictly higher versionCode counts as new; an equal version means nothing to
            // download.
            if (compentinfo.versionCode > originalCom.versionCode) {
                needUpdate = true;
            }
            
            if (needUpdate) {
                // The last argument tells the notifier whether the new version's file already
                // exists under filesDir.
                notifier.thereAreNewVersion(compentinfo, new PluginDownloadRunnable(Manager.this, con, compentinfo, jsonFileName, notifier),FileUtil.checkFileExist(filesDir+compentinfo.getFilePath()));                
                return;
            }
        }
        // Reached when the json file is absent or not newer. originalCom is non-null here because
        // both null cases returned earlier.
        if (FileUtil.checkFileExist(filesDir+originalCom.getFilePath())) {
            notifier.localIsRecent(originalCom);                    
        } else {
            logger.e(filesDir+originalCom.getFilePath() + " not exists");                    
        }
    }
    
    /**
     * Registers a framework listener, builds the location from the plugin file path and its
     * current folder, then installs and starts the bundle. Any exception during install or start
     * is handled by rollBack and logged, and the method returns normally.
     */
    public void loadPlugin(String pluginName) {
        ComponentInfo pluginInfo = updateChecker.getPluginInfo(pluginName);
        
        if(pluginInfo == null) {
            logger.e("Fail to load plugin information,",pluginName);            
        } else {
            // 1. register framework listener
            framework.getPluginContext().addFrameworkListener(new ManagerFrameworkListener(this));
            
            //2. create plugin location
            String packagePath = filesDir + pluginInfo.filePath;
            packagePath = FileUtil.changeExtensionName(packagePath);
            logger.d(packagePath);
            // This folder matches the layout init creates for each plugin from assets.
            String pluginParentName = File.separator + pluginInfo.getPackageName() + "_microkernel";
            String pluginPath = filesDir + pluginParentName;
            String microKernelPluginsPath = pluginPath + "/current/";
            PluginLocation location = new PluginLocation(packagePath, microKernelPluginsPath);
            try {
                // 3. construct plugin bundle and append it to plugin context
                PluginBundle bundle = new PluginBundle(framework, location);
                framework.getPluginContext().installPlugin(bundle);
                // 4. start plugin
                bundle.start();
            } catch (Exception e) {
                rollBack();
                logger.e("Fail to load plugin ", pluginName, e);
            }
            
        }
    }
    
    
    public void rollBack(){
    
    };
    
    /**
     * Affects every download started through the shared Downloader, since they all read one flag.
     */
    public void cancelDownload() {
        downloader.cancel();
    }
    
    /**
     * Stores the given plugin information through the update checker.
     * 
     * @param pluginInfo
     *            ComponentInfo modify plugin json
     * 
     */
    public void modifyPluginJsonByObj(ComponentInfo pluginInfo) {
        updateChecker.updatePluginInfo(pluginInfo);
    }
    
}
