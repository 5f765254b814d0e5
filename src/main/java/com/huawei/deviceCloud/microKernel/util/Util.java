/*
 * Static helpers for a plugin host: device facts from the Android build, telephony and locale,
 * network state, installed package info, and the main attributes of a plugin package's manifest.
 * getDeviceId is the one method with state. It reads a cached 16-character id from the device_info
 * preferences. When none is valid, it derives a new one from the telephony id or a random UUID and
 * stores it back. getManifest opens the package as a zip archive, so the path must name a readable
 * zip file.
 */
package com.huawei.deviceCloud.microKernel.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.deviceCloud.microKernel.PluginException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@SuppressWarnings("rawtypes")
public class Util
{
    private static final EXLogger logger = EXLogger.getInstance();

    // path of the manifest entry inside a plugin package
    private static String manifestEntryPath = "assets/MANIFEST.MF";

    /**
     * Name of the preferences store that caches the device id; getDeviceId reads and writes its
     * deviceId key.
     */
    public static final String PUSH_DEVICE_INFO = "device_info";

    public Util()
    {

        super();
    }

    /*
     * check the network is available ,if available ,return the type,or return -1 if there is no network(more details in ConnectivityManager)
     */
    public static int getAvailableNetwork(Context context)
    {

        // Returns -1 when there is no connectivity service, no network list, or no entry in the
        // CONNECTED state. Otherwise it returns the type of the first connected entry in list
        // order, a ConnectivityManager constant such as TYPE_MOBILE (0) or TYPE_WIFI (1), so 0 is
        // a real answer and only -1 means none.
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(conn == null)
        {
            return -1;
        }
        else
        {
            NetworkInfo[] ni = conn.getAllNetworkInfo();
            if(ni == null)
            {
                return -1;
            }
            else
            {
                for(int i = 0; i < ni.length; i++)
                {
                    if(ni[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return ni[i].getType();
                    }
                }
            }
            return -1;
        }
    }


    /**
     * get device deviceId, stored in the device_info preferences.
     */
    public static String getDeviceId(Context context)
    {

        String deviceId = "";

        PreferencesUtil preferences = new PreferencesUtil(context, PUSH_DEVICE_INFO);
        if(preferences.containsKey("deviceId"))
        {
            deviceId = preferences.getString("deviceId");

            // A cached id is reused only if it is exactly 16 characters; any other stored value
            // falls through and is replaced.
            if(!TextUtils.isEmpty(deviceId) && deviceId.length() == 16)
            {
                return deviceId;
            }
        }
        else
        {
            logger.d("no deviceId in ", PUSH_DEVICE_INFO, ", will new it");
        }

        //no valid deviceId stored, delete the old pclient_info.xml.
        File deviceInfoFile = new File(context.getFilesDir().getParent(), "shared_prefs");
        // The shared_prefs directory sits beside the files directory under the app data directory.
        // pclient_info.xml in it is deleted whenever no valid cached id was found, and a failed
        // delete is only logged.
        if(deviceInfoFile.exists() && deviceInfoFile.isDirectory())
        {
            File deviceInfoXml = new File(deviceInfoFile, "pclient_info.xml");
            if(deviceInfoXml.exists() && deviceInfoXml.delete())
            {
                logger.d("have no device id, so delete the pclient_info.xml,success!");
            }
            else
            {
                logger.d("the file maybe not exists or delete failed.");
            }
        }

        // The store is opened again after the deletion above, and the new id is saved through this
        // second instance.
        preferences = new PreferencesUtil(context, PUSH_DEVICE_INFO);
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
        if(telephonyManager != null)
        {
            deviceId = telephonyManager.getDeviceId();
            // A telephony id that is empty or "0" is skipped, so the random fallback below takes
            // over.
            if(!TextUtils.isEmpty(deviceId) && !"0".equals(deviceId))
            {
                // Normalises to exactly 16 characters. Ids up to 14 long are first right-padded
                // with zeros to 15, and any id still under 16 then gets leading zeros. For
                // example, a 15-character id becomes "0" plus the id, and a 10-character id gets
                // five trailing zeros and one leading zero. A 16-character id is left as is.
                if(deviceId.length() <= 16)
                {
                    StringBuffer zeroBuffer = new StringBuffer();
                    int len = deviceId.length();
                    for(int i = 0; i <= 14 - len; i++)
                    {
                        zeroBuffer.append("0");
                    }
                    if(zeroBuffer.length() > 0)
                    {
                        deviceId = deviceId + zeroBuffer.toString();
                        zeroBuffer.delete(0, zeroBuffer.length());
                    }

                    int currLegth = deviceId.length();
                    for(int i = 0; i < 16 - currLegth; i++)
                    {
                        zeroBuffer.append("0");
                    }
                    if(zeroBuffer.length() > 0)
                    {
                        deviceId = zeroBuffer.toString() + deviceId;
                        zeroBuffer.delete(0, zeroBuffer.length());
                    }
                }
                else
                {
                    // Longer ids keep only their last 16 characters.
                    deviceId = deviceId.substring(deviceId.length() - 16);
                }
            }
        }
        // Fallback when no usable telephony id exists; getUUID also yields 16 characters.
        if(TextUtils.isEmpty(deviceId) || "0".equals(deviceId))
        {
            deviceId = getUUID();
        }

        // A failed save is only logged and the id is still returned, so a later call derives an id
        // again.
        if(!preferences.saveString("deviceId", deviceId))
        {
            logger.d("save deviceId failed ");
        }
        logger.d("get the device Id:" + deviceId);
        return deviceId;
    }

    /**
     * get 15-bit random code for device id if there don't have available data
     * for device id
     */
    public static String getUUID()
    {

        // A UUID without its dashes is 32 hex characters, so the first branch is taken. The result
        // is an underscore plus the first 15 characters, 16 in all, which matches the length
        // getDeviceId requires of a cached id.
        String id = UUID.randomUUID().toString().replace("-", "");
        if(id.length() > 15)
        {
            return "_" + id.substring(0, 15);
        }
        else
        {
            // Left-pads a shorter id with zeros to 15 characters before the underscore is added.
            String strRandom = "000000000000000";
            strRandom = strRandom.substring(15 - id.length());
            return "_" + strRandom + id;
        }
    }

    public static String getDeviceMode()
    {
        return Build.MODEL;
    }
    
    /**
     * Get the SDK version of the device
     */
    public static int getDeviceSDKVersion()
    {
        return Build.VERSION.SDK_INT;
    }

    public static String getFirmWare()
    {

        return Build.DISPLAY;
    }

    public static String getDeviceIMSI(Context context)
    {

        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telManager.getSubscriberId();

    }

    public static String getTelephoneLanguage()
    {

        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();

        // Only language zh with country CN maps to "cn". Every other locale, including zh for
        // other countries, yields "en", so the en check below does not change the result.
        if(language.equals("zh"))
        {
            if(country.equals("CN"))
            {
                return "cn";
            }
        }

        if(language.equals("en"))
        {
            return "en";
        }

        return "en";
    }

    /**
     * Get the apk manifest information based on the path
     * 
     * @param path path of the package file
     * @return the main manifest attributes, or null if the package has no
     *         manifest entry; a bad package throws PluginException.
     */
    public static Map getManifest(String path)throws PluginException
    {
        logger.d("getManifest ", path);
        Map mapAttrs = null;
        ZipFile zipPkg = null;
        InputStream is = null;
        try
        {
            // The entry is looked up at assets/MANIFEST.MF inside the package. A missing entry or
            // stream returns null, and the finally block still closes what was opened.
            zipPkg = new ZipFile(path);
            ZipEntry entry = zipPkg.getEntry(manifestEntryPath);
            if(entry == null)
            {
                return null;
            }
            is = zipPkg.getInputStream(entry);
            if(is == null)
            {
                return null;
            }
            Manifest manifest = new Manifest(is);
            Attributes attr = manifest.getMainAttributes();
            if(null == attr)
            {
                // Any failure in the try block becomes a PluginException with code 3 below,
                // whether it is this one, a zip open error or a malformed manifest.
                throw new Exception("Can't get manifest");
            }
            logger.d("manifest in file:", manifest);
            Set<Map.Entry<Object, Object>> entries = attr.entrySet();
            // Get manifest.mf properties

            mapAttrs = new HashMap();
            for(Map.Entry<Object, Object> item : entries)
            {
                // Keys are Attributes.Name objects, so toString yields the attribute name; the map
                // holds plain name-to-value strings.
                mapAttrs.put(item.getKey().toString(), item.getValue().toString());
            }
        }
        catch (Exception e)
        {
            throw new PluginException("No manifest.mf file or bad manifest.mf in path " + path
                    + " , may be it is a bad package, please rePackage!", 3, e);
        }
        finally
        {
        	try
        	{
        		if(is != null)
        		{
        			is.close();
        		}
        		if(zipPkg != null)
        		{
        			zipPkg.close();
        		}
        	}
        	catch(IOException ie)
        	{
        		// Close errors are only printed and never replace the method's result or
        		// exception.
        		ie.printStackTrace();
        	}
        }
        return mapAttrs;
    }
    
    /**
     * get various information from the package in packageManager
     * @param context
     * @param pkgName     Package to obtain information
     * @return            the package information, or null if it is not installed
     */
    public static PackageInfo getPkgInfo(Context context, String pkgName)
    {
        logger.d("getPkgVersion(pkgName:", pkgName, " context:", context);

        PackageInfo packageInfo = null;
        PackageManager manager = context.getPackageManager();
        try
        {
            // Flags 0 asks for basic package data only; a package that is not installed leaves the
            // result null instead of throwing.
            packageInfo = manager.getPackageInfo(pkgName, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            //Package not installed
        }

        return packageInfo;
    }
}
