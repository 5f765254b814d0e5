/*
 * Handles the server's app list reply. For each listed app it compares the server version with the
 * local AppDatabase record and with the version installed on the device. Apps with no record get
 * one through addInstalledApp, and newer server versions are queued through addUpdate. Versions
 * containing "#" are compared as numeric version codes against the installed package, while plain
 * versions are compared as strings against the stored record. The AccountManager supplies the
 * context and the listener that is told when processing ends.
 */
package mobi.quadelia.account;

import mobi.quadelia.download.AppDatabase;
import mobi.quadelia.download.DownloadInfo;
import mobi.ixletro.image.TextCallback;
import mobi.quadelia.util.AppConfig;
import mobi.quadelia.util.DeviceUtils;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AppListCallback implements TextCallback {

	final AccountManager manager ;
	
	AppListCallback(AccountManager manager) {
		
		this.manager = manager ;
	}

	/**
	 * Keeps only the last path element of fileName and places it under the games folder of
	 * AppConfig.MEMORY, so "x/Chess1.2.apk" becomes MEMORY + "games/Chess1.2.apk".
	 */
	private static String apkPath(String fileName) {

		return AppConfig.MEMORY + "games/" + new File(fileName).getName() ;
	}

	@Override
	public void textLoaded(String text) {
		
		DeviceUtils.log("e","AccountManager","syncAppList resp: " + text) ;

		if (text != null) {

			try {

				JSONObject obj = new JSONObject(text) ;
				int result = obj.getInt("result") ;
				if (result == 1) {

					JSONObject data = obj.getJSONObject("data") ;
					JSONArray list = data.getJSONArray("list") ;
					// The loop runs to this count, not to list.length(). If size exceeds the
					// array, getJSONObject throws, and the catch skips all remaining entries.
					int size = DeviceUtils.getIntFromJson(data, "size") ;

					AppDatabase db = AppDatabase.getInstance(manager.context) ;
					for (int i = 0; i < size; i ++) {

						JSONObject app = list.getJSONObject(i) ;
						int appId = DeviceUtils.getIntFromJson(app, "id") ;
						String version = DeviceUtils.getStringFromJson(app, "version") ;
						String filename = DeviceUtils.getStringFromJson(app, "app") ;
						String pack = DeviceUtils.getStringFromJson(app, "package") ;
						int app_size = DeviceUtils.getIntFromJson(app,"size") ;
						int heat = DeviceUtils.getIntFromJson(app,"heat") ;
						String appName = DeviceUtils.getStringFromJson(app, "name") ;
						String icon = DeviceUtils.getStringFromJson(app, "icon") ;
						String content = DeviceUtils.getStringFromJson(app, "shareContent") ;
						DeviceUtils.log("e", "AccountManager", "shareContent=" + content) ;

						DownloadInfo downApp = db.getAppInfo(appId) ;
						// 版本号含有后缀
						if (version.indexOf("#") != -1) {

							// Uses the package name already stored on the record, before it is
							// overwritten from pack below. A record whose installed version code
							// is equal or higher is left unchanged.
							if (downApp != null && DeviceUtils.getInstalledVersionCode(manager.context, downApp.packageName) < DeviceUtils.parseVersionCode(version)) {
								// 已安装的应用版本号小于服务端的版本号 更新应用信息
								downApp.name = appName ;
								downApp.version = DeviceUtils.stripVersionSuffix(version) ;
								downApp.apkUrl = AppConfig.APP_URL + filename ;
								downApp.packageName = pack ;
								downApp.size = app_size ;
								downApp.apkName = apkPath(downApp.name + downApp.version + ".apk") ;
								// Caps heat at 5 for the grade: heat 8 gives 5, and heat 3 stays
								// 3.
								downApp.grade = heat>5?5:heat ;
								downApp.iconUrl = icon ;
								db.addUpdate(downApp) ;

							} else if (downApp == null) {
								// 本地包含后缀的应用不存在 创建一个新的记录
								downApp = new DownloadInfo() ;
								downApp.appId = appId ;
								downApp.name = appName ;
								// A new record starts from the version name actually installed for
								// pack, so it reflects the device rather than the server.
								downApp.version = DeviceUtils.getAppVersionName(manager.context, pack) ;
								downApp.apkUrl = AppConfig.APP_URL + filename ;
								downApp.packageName = pack ;
								downApp.size = app_size ;
								downApp.apkName = apkPath(downApp.name + ".apk") ;
								downApp.grade = heat>5?5:heat ;
								downApp.iconUrl = icon ;
								downApp.share = content ;
								db.addInstalledApp(downApp) ;
								// 已安装版本低于服务端版本时 更新记录的版本号
								if (DeviceUtils.getInstalledVersionCode(manager.context, downApp.packageName) < DeviceUtils.parseVersionCode(version)) {
									downApp.version = DeviceUtils.stripVersionSuffix(version) ;
									db.addUpdate(downApp) ;
								}

							}

						} else if (downApp == null || !downApp.version.equals(version)) {

							if (downApp != null) {
								// 本地版本号不含后缀的应用存在
								downApp.name = appName ;
								downApp.version = version ;
								downApp.apkUrl = AppConfig.APP_URL + filename ;
								downApp.packageName = pack ;
								downApp.size = app_size ;
								downApp.apkName = apkPath(downApp.name + version + ".apk") ;
								downApp.grade = heat>5?5:heat ;
								downApp.iconUrl = icon ;
								db.addUpdate(downApp) ;

							} else {
								// 本地版本号不含后缀的应用不存在
								downApp = new DownloadInfo() ;
								downApp.appId = appId ;
								downApp.name = appName ;
								downApp.version = DeviceUtils.getAppVersionName(manager.context, pack) ;
								downApp.apkUrl = AppConfig.APP_URL + filename ;
								downApp.packageName = pack ;
								downApp.size = app_size ;
								downApp.apkName = apkPath(downApp.name + ".apk") ;
								downApp.grade = heat>5?5:heat ;
								downApp.iconUrl = icon ;
								downApp.share = content ;
								db.addInstalledApp(downApp) ;
								// 本地版本与服务端版本不同时 更新记录的版本号
								if (!downApp.version.equals(version)) {
									downApp.version = version ;
									db.addUpdate(downApp) ;
								}
							}
						}
					}
				}

			} catch (JSONException e) {

				e.printStackTrace() ;
			}
		}

		// Reached whether the reply was null, rejected, processed or failed to parse, so the
		// listener hears that syncing finished in each of those cases.
		if (manager.logoutListener != null) {

			manager.logoutListener.onDone() ;
		}
	}
}
