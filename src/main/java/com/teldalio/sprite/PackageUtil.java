package com.teldalio.sprite;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.ContextThemeWrapper;

import java.io.File;

/**
 *Utility class for package
 */
public class PackageUtil {

    private static final String TAG = "PackageUtil";
    /**
     * Guide Installation Application
     *
     * @param filename Package path
     * @param activity Activity that starts the installer
     */
    public static void promptInstall(
            String filename, Activity activity) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Uses a file Uri for the APK; failures to start the installer are only printed.
            intent.setDataAndType(Uri.fromFile(new File(filename)),
                    "application/vnd.android.package-archive");
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start another app's activity with its package name
     * @param pkgNameToLaunch Package name of target app
     */
    public static void startActivityByPackage(String pkgNameToLaunch,
    		ContextThemeWrapper cxt) {
    	PackageManager pm = cxt.getPackageManager();
    	// Get the launch intent of the app's main activity
        Intent intent = pm.getLaunchIntentForPackage(pkgNameToLaunch);
        // If found, start the app
        if (intent != null) {
        	cxt.startActivity(intent);
        } else {
        	Log.d(TAG, "Failed to get intent.");
        }
    }
    
    /**
     * Restart pending activity
     * @param pkgNameToLaunch Package name of target app
     */
    public static void restartPendingActivityByPackage(String pkgNameToLaunch,
    		ContextThemeWrapper cxt) {
    	PackageManager pm = cxt.getPackageManager();
    	// Get the launch intent of the app's main activity
        Intent intent = pm.getLaunchIntentForPackage(pkgNameToLaunch);
        // If found, start the app
        if (intent != null) {
        	cxt.startActivity(intent);
        } else {
        	Log.d(TAG, "Failed to get intent.");
        }
    }
}
