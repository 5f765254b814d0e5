package com.brarofen.wandoujiapaymentplugin.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.brarofen.wandoujiapaymentplugin.WandoujiaPayment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks whether WANDOUJIA_PACKAGE_NAME is installed at a version at least as new as the APK in
 * assets or the one offered online. If it is not, prompts the user to install that APK from the
 * app's cache directory.
 */
public class PackageUpdateManager {
    private static final String TAG = PackageUpdateManager.class.getSimpleName();

    private static final String UPDATE_CHECK_URL = "https://pay.fabrikam.example/pay/config/update";
    private static final String INSTALL_TITLE = "安装提示";
    private static final String INSTALL_MESSAGE = "已经准备好安装最新版Fabrikam游戏服务框架，立即安装以进入游戏。";
    private static final String INSTALL_BUTTON_TEXT = "立即安装";
    private static final String CONFIRM_BUTTON_DEFAULT_TEXT = "确定";

    private static final String P3_IN_CACHE_FILE_NAME = "cache_assets_wdj347.apk";
    private static final String P3_IN_ASSETS_FILE_NAME = "assets_wdj347.apk";

    public static final String WANDOUJIA_PACKAGE_NAME = "com.brarofen.phoenix2";

    private Context mContext;

    private ProgressDialog mProgressDialog;

    /**
     * Stays at this default when the package is not installed, so an install is prompted only if
     * the target version is newer than 1.0.0.
     */
    private String mCurrentVersion = "1.0.0";

    private PackageUpdateListener mPackageUpdateListener;

    /**
     * Returns a fresh instance on every call, so the listener and progress dialog belong to that
     * instance only.
     */
    public static PackageUpdateManager getInstance(Context context) {
        return new PackageUpdateManager(context);
    }

    private PackageUpdateManager(Context context) {
        mContext = context;
    }

    /**
     * Also records the installed versionName in mCurrentVersion as a side effect. Some callers use
     * only that and ignore the result.
     */
    private boolean isPackageExists(String targetPackage) {
        PackageManager pm = mContext.getPackageManager();

        try {
            PackageInfo info = pm.getPackageInfo(targetPackage,
                    PackageManager.GET_META_DATA);
            if (! TextUtils.isEmpty(info.versionName)) {
                mCurrentVersion = info.versionName;
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 在后台线程检测版本更新，完成后回调相关Listener方法
     *
     * @param packageUpdateListener
     */
    public void verifyVersion(
            final PackageUpdateListener packageUpdateListener,
            final String resourceName) {
        // The listener is called on the worker thread started below, not on the main thread. A
        // null or empty resourceName is sent as "p3".
        LogInfo.send("plugin.update");
        showProgressDialog("Fabrikam版本检测中...");

        mPackageUpdateListener = packageUpdateListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkUpdate(
                        mContext,
                        TextUtils.isEmpty(resourceName) ? "p3" : resourceName);
            }
        }).start();
    }

    private void checkUpdate(Context context, String resourceName) {
        /*assets APK是否存在*/
        if (! Utils.assetExists(context, P3_IN_ASSETS_FILE_NAME)) {
            disMissProgressDialog();
            Utils.showDialog(context, "打包错误", "请打包 " + P3_IN_ASSETS_FILE_NAME
                    + " 到Android项目中的 assets 资源目录中", null, null);
            mPackageUpdateListener.onFailure();
            return;
        }
        String localAssetsVersion = null;
        String localP3Path = Utils.getCacheAbsolutePath(context,
                P3_IN_CACHE_FILE_NAME); // 缓存的assets内APK路径
        // The cached file is reused if present. It may hold an APK downloaded on an earlier run
        // rather than the assets copy, so localAssetsVersion is the version of whatever is in the
        // cache.
        if (new File(localP3Path).exists()
                || Utils.retrieveApkFromAssets(context, P3_IN_ASSETS_FILE_NAME,
                        localP3Path)) {
            PackageInfo packageInfo = Utils.getApkInfo(context, localP3Path); // 获取assets内的APK的版本
            if (packageInfo != null) {
                localAssetsVersion = packageInfo.versionName;
            }
        }
        final String assetP3Path = localP3Path;

        // Called only for its side effect on mCurrentVersion.
        isPackageExists(WANDOUJIA_PACKAGE_NAME);
        Log.i(TAG, "Current installed p3's version: " + mCurrentVersion);

        String onlineAPKDownloadUrl = null;
        String onlineVersion = null;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("resource", resourceName);
        // Any network or parse failure leaves onlineVersion null. needUpdate then returns false,
        // and the cached APK becomes the target.
        try {
            String content = HttpUtil.post(UPDATE_CHECK_URL, params, null);
            if (! TextUtils.isEmpty(content)) {
                JSONObject jo = null;
                jo = new JSONObject(content);
                onlineVersion = jo.getString("version");
                onlineAPKDownloadUrl = jo.getString("url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 在线版本是否高于assets内APK的版本
        boolean needDownloadFromNet = Utils.needUpdate(localAssetsVersion, onlineVersion);
        boolean hasDownloaded = false;
        Log.i(TAG, "online: " + onlineVersion + " vs assets: "
                + localAssetsVersion);
        // The target is the online version when it is newer than the cached APK, otherwise the
        // cached APK's version. Example: installed 1.2, cache 1.3, online 1.4 leads to a download
        // and an install prompt. With online at 1.3 or unreachable, the prompt installs from the
        // cache.
        boolean needUpdate = Utils.needUpdate(mCurrentVersion,
                needDownloadFromNet ? onlineVersion : localAssetsVersion); // 比较当前已存在的版本与最新的版本

        if (! needUpdate) {
            Log.i(TAG, "Perfect! No need to update, " + mCurrentVersion
                    + " had been installed.");
            LogInfo.send("plugin.updated.already.p3");
            disMissProgressDialog();
            mPackageUpdateListener.onSuccess();
            return;
        }

        if (needDownloadFromNet) { // 需要从网络下载
            hasDownloaded = downloadWandoujia(onlineAPKDownloadUrl, assetP3Path);
            if (! hasDownloaded) {
                LogInfo.send("plugin.failed.download.p3");
                // downloadWandoujia deletes the cached APK before fetching, so after a failed
                // download the assets copy is written back to give the install dialog a file to
                // open.
                Utils.retrieveApkFromAssets(mContext, P3_IN_ASSETS_FILE_NAME,
                        localP3Path);
            }
        }
        // The dialog only offers the install. onFailure below is reported at once, whether or not
        // the user installs.
        Utils.showDialog(context, INSTALL_TITLE, INSTALL_MESSAGE,
                INSTALL_BUTTON_TEXT, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.viewApkToInstall(context, assetP3Path);
                    }
                });
        disMissProgressDialog();
        mPackageUpdateListener.onFailure();
    }

    /**
     * An empty URL returns false without touching the cached file. The fetch returns its result
     * before this method does.
     */
    private boolean downloadWandoujia(String onlineAPKDownloadUrl, String assetP3Path) {
        LogInfo.send("plugin.start.download.p3");

        if (! TextUtils.isEmpty(onlineAPKDownloadUrl)) {
            showProgressDialog("游戏使用Fabrikam帐号登录，正在下载Fabrikam游戏服务框架，请稍候。");
            // Removes the old APK so the path holds only the new download.
            new File(assetP3Path).delete();
            Boolean downloadResult = Utils.fetchApkOnline(mContext,
                    onlineAPKDownloadUrl, assetP3Path);
            if (downloadResult) {
                LogInfo.send("plugin.done.download.p3");
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true only when the package is installed and not older than the cached APK, without
     * checking online. If the cache has no readable APK, an installed package counts as up to
     * date. Otherwise it starts verifyVersion in the background with a listener that ignores the
     * outcome, and returns false without waiting.
     */
    public static boolean hadBeenUpdate(Context context) {
        PackageUpdateManager packageUpdateManager = new PackageUpdateManager(context);
        boolean hasP4 = packageUpdateManager.isPackageExists(WANDOUJIA_PACKAGE_NAME);
        boolean needUpdate = true;
        if (hasP4) {
            PackageInfo info = Utils.getApkInfo(context,
                    Utils.getCacheAbsolutePath(context, P3_IN_CACHE_FILE_NAME));
            String cacheVesion = null;
            if (info != null) {
                cacheVesion = info.versionName;
            }
            // 用缓存的Assets内的安装包的版本号进行比对
            needUpdate = Utils.needUpdate(packageUpdateManager.mCurrentVersion, cacheVesion);
        }
        if (needUpdate) {
            packageUpdateManager.verifyVersion(new PackageUpdateListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {
                }
            }, WandoujiaPayment.getDownloadResourceName());
        }
        if (! needUpdate) {
            Log.i(TAG, "Perfect! No need to update, "
                    + packageUpdateManager.mCurrentVersion + " had been installed.");
            LogInfo.send("plugin.updated.already.p3");
        }
        return ! needUpdate;
    }

    /**
     * Posted to the main looper because it is called from the worker thread. If a dialog is
     * already showing, only its message changes. mContext must be able to host a window, such as
     * an Activity.
     */
    private void showProgressDialog(final String message) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.setMessage(message);
                } else {
                    mProgressDialog = ProgressDialog.show(mContext, "", message);
                    mProgressDialog.setCancelable(false);
                    mProgressDialog.show();
                }
            }
        });
    }

    private void disMissProgressDialog() {
        // Posts to the same main-thread queue as showProgressDialog, so a dismiss issued after a
        // show runs after it.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    public interface PackageUpdateListener {
        public void onSuccess();

        public void onFailure();
    }

    static class Utils {
        /**
         * Returns null when the file is missing or is not a readable APK.
         */
        static PackageInfo getApkInfo(Context context, String archiveFilePath) {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath,
                    PackageManager.GET_META_DATA);
            return packageInfo;
        }

        /**
         * Overwrites targetPath with the asset in 1 KB chunks. Returns true only after the whole
         * asset has been written.
         */
        static boolean retrieveApkFromAssets(Context context,
                String fileNameInAssets, String targetPath) {

            Log.i(TAG, "Retrieve p3 from assets, from " + fileNameInAssets
                    + " to " + targetPath);
            boolean flag = false;
            try {
                InputStream is = context.getAssets().open(fileNameInAssets);
                File file = new File(targetPath);
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                byte[] temp = new byte[1024];
                int i = 0;
                while ((i = is.read(temp)) > 0) {
                    fos.write(temp, 0, i);
                }
                fos.close();
                is.close();
                flag = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return flag;
        }

        static void viewApkToInstall(Context context, String filePath) {
            // The cache directory is private to this app, so the APK is made world-readable for
            // the package installer to open it.
            chmod("644", filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Needed because context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + filePath),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }

        private static void chmod(String permission, String path) {
            try {
                String command = "chmod " + permission + " " + path;
                Runtime runtime = Runtime.getRuntime();
                runtime.exec(command);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        /**
         * May be called from any thread. An empty button text shows "确定", and a null listener
         * leaves the button only dismissing the dialog.
         */
        static void showDialog(final Context context, final String title,
                final String message, final String confirmButtonText,
                final DialogInterface.OnClickListener onClickListener) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(
                            context);
                    dialog.setTitle(title)
                            .setMessage(message)
                            .setPositiveButton(
                                    TextUtils.isEmpty(confirmButtonText) ? CONFIRM_BUTTON_DEFAULT_TEXT
                                            : confirmButtonText,
                                    onClickListener)
                            .show();
                }
            });
        }

        /**
         * AssetManager has no exists call, so the parent folder is listed and searched for the
         * file name. A name with no folder lists the assets root. Any IOException counts as
         * absent.
         */
        static boolean assetExists(Context context, String name) {
            try {
                AssetManager assetManager = context.getAssets();
                File f = new File(name);
                String parentPath = f.getParent();
                if (parentPath == null)
                    parentPath = "";
                String childName = f.getName();
                String[] assets = assetManager.list(parentPath);
                if (assets != null && assets.length > 0) {
                    for (String asset : assets)
                        if (childName.equals(asset)) {
                            return true;
                        }
                }
                return false;
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * The system may clear this directory, in which case checkUpdate copies the APK from
         * assets again.
         */
        static String getCacheAbsolutePath(Context context, String fileName) {
            return context.getCacheDir().getAbsolutePath() + "/" + fileName;
        }

        /**
         * Returns null on any network or parse failure.
         */
        static String checkVersionOnline(String resourceName) {
            String onlineVersion = null;
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("resource", resourceName);
            try {
                String content = HttpUtil.post(UPDATE_CHECK_URL, params, null);
                if (! TextUtils.isEmpty(content)) {
                    JSONObject jo;
                    jo = new JSONObject(content);
                    onlineVersion = jo.getString("version");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return onlineVersion;
        }

        /**
         * Compares dot-separated numeric parts left to right until one differs, and returns true
         * only when newVer is strictly newer. "1.2.9" against "1.2.10" gives 9 - 10 < 0, so true.
         * "1.2" against "1.2.1" stops after two equal parts, so false: extra trailing parts are
         * ignored.
         */
        static boolean needUpdate(String oldVer, String newVer) {
            boolean needUpdate = true;
            // An empty target never requires an update. An empty current version always does when
            // there is a target.
            if (TextUtils.isEmpty(newVer)) {
                needUpdate = false;
            } else if (TextUtils.isEmpty(oldVer)) {
                needUpdate = true;
            } else {
                Log.w(TAG, oldVer + "?" + newVer);
                try {
                	String[] vers1 = oldVer.split("\\.");
                	String[] vers2 = newVer.split("\\.");
                	int len1 = vers1 != null ? vers1.length : 0;
                	int len2 = vers2 != null ? vers2.length : 0;
                	int comp = 0;
                	int i = 0;
                	while(comp == 0 && i<len1 && i<len2) {
                		comp = Integer.valueOf(vers1[i]) - Integer.valueOf(vers2[i]);
                		i++;
                	}
                    needUpdate = (comp < 0);
                } catch (NumberFormatException e) {
                	e.printStackTrace();
                    needUpdate = false;
                }
            }
            return needUpdate;
        }
        
        /**
         * Any exception during download is reported as false.
         */
        static boolean fetchApkOnline(Context context, String downloadUrl, String newVersionPath) {
            boolean result = false;
            Log.i("Dex", "saveNewVersion");
            try {
                NetworkManager nM = new NetworkManager(context);
                result = nM.urlDownloadToFile(context, downloadUrl, newVersionPath);
            } catch (Exception e) {
                // 下载失败
                e.printStackTrace();
            }
            return result;
        }
    }
}
