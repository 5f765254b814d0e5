/*
 * Keeps the download and install state of games in a SQLite database with three tables, egame_app
 * for known apps, egame_download for downloads in progress and egame_update for pending updates,
 * and tells registered StatusListener objects about each change. One shared instance, built by
 * getInstance, opens the database through DatabaseHelper and holds the writable handle for its
 * lifetime. A download starts with addDownload or startUpdateDownload and advances through
 * setDownloadPosition. When the stored position equals the row's size, the download row is
 * removed, the status becomes 1 and the APK goes to DeviceUtils.installApk. setAppStatus and
 * setAppUpdated fold a pending update into egame_app, removeApp walks the state back, and most
 * instance methods are synchronized while the listener list is static and shared.
 */
package mobi.quadelia.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mobi.ixletro.image.Logger;
import mobi.quadelia.util.DeviceUtils;

/**
 * 游戏下载数据库处理类
 * 
 * @ClassName: AppDatabase
 * @Description: 游戏下载数据库处理类
 */
public final class AppDatabase {
	/** 数据库辅助类 */
	private DatabaseHelper dbHelper;
	/** 可写数据库 */
	private SQLiteDatabase database;
	/** 应用上下文 */
	private final Context context;
	/** 数据库实例 */
	private static AppDatabase instance;
	/** 状态变化监听器列表 */
	private static List listeners = new ArrayList();

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            应用上下文
	 */
	private AppDatabase(Context context) {
		// The context is kept for DeviceUtils.installApk, which setDownloadPosition calls when a
		// download completes.
		this.context = context;
		// getWritableDatabase creates or upgrades egame.db on first open, through
		// DatabaseHelper.onCreate or onUpgrade.
		dbHelper = new DatabaseHelper(this, this.context);
		database = dbHelper.getWritableDatabase();

		// Runs each time an instance is built, so every download row left at status 0 is moved to
		// status 1 before any caller reads it; rows with other statuses are untouched.
		String initDownloadStatus = "update egame_download set status = 1 where status = 0;";
		database.execSQL(initDownloadStatus);
	}

	/**
	 * 获取数据库实例
	 * 
	 * @param context
	 *            应用上下文
	 * @return instance
	 */
	public static AppDatabase getInstance(Context context) {
		// Creates the instance lazily on the first call; the context passed then is the one kept,
		// and contexts passed later are ignored.
		if (instance == null) {
			instance = new AppDatabase(context);
		}
		return instance;
	}

	/**
	 * 添加状态变化监听器
	 * 
	 * @param listener
	 *            监听器
	 */
	public static void addListener(StatusListener listener) {
		// contains compares with equals, so registering the same listener twice leaves one entry,
		// and it is notified once per change.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * 删除状态变化监听器
	 * 
	 * @param listener
	 *            监听器
	 */
	public static void removeListener(StatusListener listener) {
		// Removing a listener that was never added does nothing.
		if (listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	/**
	 * 获取应用id
	 * 
	 * @param packageName
	 *            包名
	 * @return appId
	 */
	public final synchronized int getAppIdByPackage(String packageName) {
		// Returns -1 both when no egame_app row has this package name and when the query throws;
		// with several matching rows, the first row read is used.
		int appId = -1;
		try {
			String sql = "select appId from egame_app where _package=?;";
			String[] selectionArgs = { packageName };
			Cursor cursor = database.rawQuery(sql, selectionArgs);
			if (cursor.moveToFirst()) {
				appId = cursor.getInt(cursor.getColumnIndex("appId"));
			}
			cursor.close();

		} catch (Exception e) {
			// The log message names the current method, taken from the top frame of a fresh stack
			// trace.
			String logMessage = (new Throwable()).getStackTrace()[0].toString()
					+ " Exception ";
			Logger.logException(logMessage, e);
			appId = -1;
		}
		return appId;
	}

	/**
	 * 根据Status查询数据
	 * 
	 * @param status
	 *            游戏状态
	 * @return cursor
	 */
	public final Cursor queryByStatus(int status) {
		// Each status picks its own query: 2 returns every egame_download row, 1 unions egame_app
		// and egame_update rows at status 1, 3 reads egame_app and 4 reads egame_update; any other
		// value returns null. The caller owns the returned cursor and must close it.
		String sql = "";
		String[] selectionArgs = { (new Integer(status)).toString() };
		Cursor cursor = null;

		if (status == 2) {
			sql = "select * from egame_download;";
			// This query has no placeholder, so the status argument is not bound.
			cursor = database.rawQuery(sql, null);
		} else if (status == 1) {
			// The union has two placeholders, so the status is bound twice; UNION also drops rows
			// that are identical in every column.
			selectionArgs = new String[] {
					(new Integer(status)).toString(),
					(new Integer(status)).toString() };
			sql = "select * from egame_app where status=?"
					+ " union select * from egame_update where status=?"
					+ ";";
			cursor = database.rawQuery(sql, selectionArgs);
		} else if (status == 3) {
			sql = "select * from egame_app where status=?;";
			cursor = database.rawQuery(sql, selectionArgs);
		} else if (status == 4) {
			sql = "select * from egame_update where status=?;";
			cursor = database.rawQuery(sql, selectionArgs);
		}
		return cursor;
	}

	/**
	 * 修改应用状态
	 * 
	 * @param appId
	 *            appId
	 * @param status
	 *            游戏状态
	 */
	public final synchronized void setAppStatus(int appId, int status) {
		// Only egame_app is changed here; a matching egame_update row is handled afterwards by
		// setAppUpdated.
		ContentValues values = new ContentValues();
		values.put("status", status);
		String whereClause = "appId=?";
		String[] whereArgs = new String[] { (new Integer(appId)).toString() };
		try {
			database.update("egame_app", values,
					whereClause, whereArgs);

			// Listeners run inside the try on the caller's thread while this lock is held; an
			// exception from one listener skips the rest and is only logged.
			for (int i = 0; i < listeners.size(); i++) {
				if (listeners.get(i) != null) {
					((StatusListener) (listeners.get(i)))
							.onStatusChanged(appId, status);
				}
			}
		} catch (Exception e) {
			String logMessage = (new Throwable()).getStackTrace()[0].toString()
					+ " Exception ";
			Logger.logException(logMessage, e);
		}
		// Runs after the try whether or not the update succeeded. For example, setAppStatus(7, 1)
		// with both an app row and an update row for 7 notifies 1, then rewrites the app row from
		// the update at status 3, deletes the update row and notifies 3.
		this.setAppUpdated(appId);
	}

	/**
	 * 添加一条下载数据，自动添加下载中的app数据
	 * 
	 * @param info
	 *            游戏信息
	 * @return boolean
	 */
	public final synchronized boolean addDownload(DownloadInfo info) {
		// 1. check this game's status.
		if (isAppExists(info.appId)) {
			// 游戏存在时应该先更新数据或者无动作？
			return false;
		}

		// Reached only when egame_app has no row for this appId; the download row is written
		// first, with position 0 and status 0.
		try {
			// 2. insert into DOWNLOAD_TABLE
			ContentValues downloadingAppValues = new ContentValues();
			downloadingAppValues.put("appId", info.appId);
			downloadingAppValues.put("position", 0);
			downloadingAppValues.put("status", 0);

			// insert returns the new row id or -1; a failure here returns false before the app row
			// is written.
			long aId = database.insert("egame_download", null,
					downloadingAppValues);
			if (aId == -1) {
				String logMessage = "Error from insertDownload:" + aId;
				Logger.info();
				return false;
			} else {
				Logger.info();
			}

			// 3. insert the app into APP_TABLE
			ContentValues newApp = new ContentValues();
			newApp.put("appId", info.appId);
			newApp.put("name", info.name);
			newApp.put("_package", info.packageName);
			newApp.put("apkName", info.apkName);
			newApp.put("apkUrl", info.apkUrl);
			newApp.put("iconUrl", info.iconUrl);
			newApp.put("grade", info.grade);
			// The version goes through DeviceUtils.stripVersionSuffix here, while addInstalledApp
			// and addUpdate store it unchanged.
			newApp.put("version",
					DeviceUtils.stripVersionSuffix(info.version));

			// New download apps enter egame_app at status 2, the same value listeners receive
			// below.
			newApp.put("status", 2);
			newApp.put("size", info.size);
			newApp.put("share", info.share);
			long appId = database.insert("egame_app", null,
					newApp);
			if (appId == -1) {
				String logMessage = "Error from insertApp:" + appId;
				Logger.info();
				// When the app insert fails, both tables are cleared for this appId, so the
				// download row just written does not remain on its own.
				database.delete("egame_download",
						"appId=? ", new String[] { (new Integer(
								info.appId)).toString() });
				database.delete("egame_app", "appId=? ",
						new String[] { (new Integer(info.appId))
						.toString() });
				return false;
			} else {
				Logger.info();
				for (int i = 0; i < listeners.size(); i++) {
					if (listeners.get(i) != null) {
						((StatusListener) (listeners.get(i))).onStatusChanged(
								info.appId, 2);
					}
				}
			}
			return true;
		} catch (Exception e) {
			String logMessage = "Error from insertApp:" + e.toString();
			Logger.error();
			return false;
		}
	}

	/**
	 * 获取下载进度
	 * 
	 * @param appId
	 *            游戏id
	 * @return position
	 */
	public final int getDownloadPosition(int appId) {
		// Returns 0 when no download row exists or the query fails, the same value a fresh
		// download starts with.
		int position = 0;
		try {
			String sql = "select * from egame_download where appId=?;";
			String[] selectionArgs = { (new Integer(appId)).toString() };
			Cursor cursor = database.rawQuery(sql, selectionArgs);
			if (cursor.moveToFirst()) {
				// The position column is declared text, and getInt reads the stored value back as
				// an integer.
				position = cursor.getInt(cursor
						.getColumnIndex("position"));
			}
			cursor.close();
		} catch (Exception e) {
			String logMessage = (new Throwable()).getStackTrace()[0].toString()
					+ " Exception ";
			Logger.logException(logMessage, e);
			position = 0;
		}
		return position;
	}

	/**
	 * 切换下载状态，暂停或继续
	 * 
	 * @param appId
	 *            游戏id
	 * @param status
	 *            游戏状态
	 */
	public final synchronized void setDownloadStatus(int appId, int status) {
		// Only egame_download changes; the status in egame_app stays as it was.
		ContentValues values = new ContentValues();
		values.put("status", status);
		String whereClause = "appId=?";
		String[] whereArgs = new String[] { (new Integer(appId)).toString() };
		try {
			database.update("egame_download", values,
					whereClause, whereArgs);
			// Listeners receive 2 when the new status is 0 and -2 for any other value; for
			// example, setDownloadStatus(7, 1) reports -2 for app 7.
			int downloadStatusChangeListenerId = (status == 0) ? 2 : -2;
			for (int i = 0; i < listeners.size(); i++) {
				if (listeners.get(i) != null) {
					((StatusListener) (listeners.get(i))).onStatusChanged(
							appId, downloadStatusChangeListenerId);
				}
			}
		} catch (Exception e) {
			String logMessage = (new Throwable()).getStackTrace()[0].toString()
					+ " Exception ";
			Logger.logException(logMessage, e);
		}

	}

	/**
	 * 数据库添加已安装游戏逻辑
	 * 
	 * @param info
	 *            游戏信息
	 * @return boolean
	 */
	public final synchronized boolean addInstalledApp(DownloadInfo info) {
		// 1. check this game's status.
		if (isAppExists(info.appId)) {
			// 游戏存在时应该先更新数据或者无动作？
			return false;
		}

		try {
			ContentValues appValuesd = new ContentValues();

			ContentValues appValues = new ContentValues();
			appValues.put("appId", info.appId);
			appValues.put("name", info.name);
			appValues.put("_package", info.packageName);
			appValues.put("apkName", info.apkName);
			appValues.put("apkUrl", info.apkUrl);
			appValues.put("iconUrl", info.iconUrl);
			appValues.put("grade", info.grade);
			// Unlike addDownload, the version is stored exactly as given.
			appValues.put("version", info.version);
			// Installed apps enter at status 3, which removeApp keeps when no update row exists.
			appValues.put("status", 3);
			appValues.put("size", info.size);
			appValues.put("share", info.share);

			long appId = database.insert("egame_app", null,
					appValues);
			if (appId == -1) {
				String logMessage = "Error from insertInstalledApp:" + appId;
				Logger.info();
				// A failed insert deletes any egame_app row for this appId before returning false.
				database.delete("egame_app",
						"appId=? ", new String[] { (new Integer(
								info.appId)).toString() });
				return false;
			} else {
				Logger.info();
				for (int i = 0; i < listeners.size(); i++) {
					if (listeners.get(i) != null) {
						((StatusListener) (listeners.get(i))).onStatusChanged(
								info.appId, 3);
					}
				}
			}
			return true;
		} catch (Exception e) {
			String logMessage = "Error from insertInstalledApp:"
					+ e.toString();
			Logger.error();
			return false;
		}
	}

	/**
	 * 读取数据库，获取下载状态
	 * 
	 * @param appId
	 *            游戏id
	 * @return status
	 */
	public final int getDownloadStatus(int appId) {
		// Returns 0 when no download row exists and 1 when the query throws, so a missing row
		// reads the same as status 0.
		int status = 0;
		try {
			String sql = "select * from egame_download where appId=?;";
			String[] selectionArgs = { (new Integer(appId)).toString() };
			Cursor cursor = database.rawQuery(sql, selectionArgs);
			if (cursor.moveToFirst()) {
				status = cursor.getInt(cursor
						.getColumnIndex("status"));
			}
			cursor.close();
		} catch (Exception e) {
			String logMessage = (new Throwable()).getStackTrace()[0].toString()
					+ " Exception ";
			Logger.logException(logMessage, e);
			status = 1;
		}
		return status;
	}

	/**
	 * 设置下载进度
	 * 
	 * @param appId
	 *            游戏id
	 * @param position
	 *            进度
	 */
	public final synchronized void setDownloadPosition(int appId, int position) {
		// The same one-element argument array serves the position update, both size lookups and
		// the download-row deletes below.
		String[] selectionArgs = { (new Integer(appId)).toString() };
		ContentValues values = new ContentValues();
		values.put("position", position);
		String sql = "appId=?;";
		try {
			database.update("egame_download", values, sql,
					selectionArgs);
		} catch (Exception e) {
			String logMessage = (new Throwable()).getStackTrace()[0].toString()
					+ " Exception ";
			Logger.logException(logMessage, e);
		}

		// If downloaded, set new status
		String sqlCheck = "select size, apkName from egame_update where appId=?;";

		// An egame_update row takes precedence: when one exists, completion is judged against the
		// update's size and egame_app is not checked.
		Cursor c = database.rawQuery(sqlCheck, selectionArgs);
		if (c.moveToFirst()) { // this is update
			// Completion needs exact equality. With size 5000, positions 4999 or 5001 change
			// nothing more, while 5000 sets the update to status 1, deletes the download row,
			// copies the update's apkName into egame_app, notifies 1 and installs the file.
			if (position == c.getInt(c.getColumnIndex("size"))) {
				ContentValues values1 = new ContentValues();
				values1.put("status", 1);
				String whereClause1 = "appId=?";
				String[] whereArgs1 = new String[] { (new Integer(appId))
						.toString() };
				String sql1 = "appId=?;";
				try {
					database.update("egame_update", values1,
							whereClause1, whereArgs1);
					// Once the download row is gone, getDownloadPosition and getDownloadStatus
					// read 0 for this app.
					database.delete("egame_download", sql1,
							selectionArgs); // delete history
				} catch (Exception e) {
					String logMessage = (new Throwable()).getStackTrace()[0]
							.toString() + " Exception ";
					Logger.logException(logMessage, e);
				}
				ContentValues values2 = new ContentValues();
				values2.put("apkName", c.getString(c
						.getColumnIndex("apkName")));
				String whereClause2 = "appId=?";
				String[] whereArgs2 = new String[] { (new Integer(appId))
						.toString() };
				try {
					database.update("egame_app", values2,
							whereClause2, whereArgs2);
					for (int i = 0; i < listeners.size(); i++) {
						if (listeners.get(i) != null) {
							((StatusListener) (listeners.get(i)))
									.onStatusChanged(appId, 1);
						}
					}
				} catch (Exception e) {
					String logMessage = (new Throwable()).getStackTrace()[0]
							.toString() + " Exception ";
					Logger.logException(logMessage, e);
				}
				// installApk runs even if the database writes above threw, using the apkName read
				// from the update row.
				DeviceUtils
						.installApk(this.context, new File(c.getString(c
								.getColumnIndex("apkName"))));
			}
			c.close();
		} else {
			if (c != null)
				c.close();
			// With no update row, the size is taken from egame_app instead.
			sqlCheck = "select size, apkName from egame_app where appId=?;";
			c = database.rawQuery(sqlCheck, selectionArgs);
			if (c.moveToFirst()) {
				if (position == c.getInt(c.getColumnIndex("size"))) {
					// setAppStatus notifies listeners with 1 and then calls setAppUpdated, which
					// returns at once here because no update row exists.
					setAppStatus(appId, 1);
					String sql1 = "appId=?;";
					// The download row is removed before the APK is handed to the installer.
					database.delete("egame_download", sql1,
							selectionArgs);
					DeviceUtils.installApk(this.context, new File(c
							.getString(c
									.getColumnIndex("apkName"))));
				}
			}
			if (c != null)
				c.close();
		}

	}

	/**
	 * 添加更新数据逻辑方法
	 * 
	 * @param info
	 *            游戏信息
	 * @return boolean
	 */
	public final synchronized boolean addUpdate(DownloadInfo info) {
		// An update is recorded only for an app already in egame_app, and only when egame_update
		// has no row for it; every other case returns false.
		DownloadInfo existApp = getAppInfo(info.appId);
		if (existApp != null) {
			String sql = "select appId from egame_update where appId=?;";
			// existApp.appId equals info.appId, since getAppInfo matched on that id.
			String[] selectionArgs = { (new Integer(existApp.appId))
					.toString() };

			Cursor cursor = database.rawQuery(sql, selectionArgs);
			boolean updateExists = false;
			if (cursor.moveToFirst()) {
				updateExists = true;
			}
			cursor.close();

			if (!updateExists) {
				try {
					ContentValues appValuesd = new ContentValues();

					ContentValues appValues = new ContentValues();
					appValues.put("appId", info.appId);
					appValues.put("name", info.name);
					appValues.put("_package", info.packageName);
					appValues.put("apkName", info.apkName);
					appValues.put("apkUrl", info.apkUrl);
					appValues.put("iconUrl", info.iconUrl);
					appValues.put("grade", info.grade);
					appValues.put("version", info.version);
					// New update rows start at status 4; startUpdateDownload later moves them to
					// 2, and setDownloadPosition moves them to 1.
					appValues.put("status", 4);
					appValues.put("size", info.size);
					appValues.put("share", info.share);

					long appId = database.insert("egame_update",
							null, appValues);
					if (appId == -1) {
						String logMessage = "Error from insertUpdateApp:"
								+ appId;
						Logger.info();
						// A failed insert deletes any egame_update row for this appId before
						// returning false.
						database.delete("egame_update",
								"appId=? ", new String[] { (new Integer(
										info.appId)).toString() });
						return false;
					} else {
						Logger.info();
						for (int i = 0; i < listeners.size(); i++) {
							if (listeners.get(i) != null) {
								((StatusListener) (listeners.get(i)))
										.onStatusChanged(info.appId, 4);
							}
						}
					}
					return true;
				} catch (Exception e) {
					String logMessage = "Error from insertUpdateApp:"
							+ e.toString();
					Logger.error();
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * 通过appid获取状态
	 * 
	 * @param appId
	 *            游戏id
	 * @return status
	 */
	public final synchronized int getAppStatus(int appId) {
		// Returns 0 when egame_app has no row for the id and -1 when the query throws.
		int status = 0;
		try {
			String sql = "select status from egame_app where appId=?;";
			String[] selectionArgs = { (new Integer(appId)).toString() };
			Cursor cursor = database.rawQuery(sql, selectionArgs);
			if (cursor.moveToFirst()) {
				status = cursor.getInt(cursor
						.getColumnIndex("status"));
			}
			cursor.close();
		} catch (Exception e) {
			String logMessage = (new Throwable()).getStackTrace()[0].toString()
					+ " Exception ";
			Logger.logException(logMessage, e);
			status = -1;
		}
		return status;
	}

	/**
	 * 通过appid设置更新数据状态
	 * 
	 * @param appId
	 *            游戏id
	 */
	public final synchronized void startUpdateDownload(int appId) {
		// If a download row already exists for this appId, the method closes the cursor and
		// returns with no writes or notifications.
		String sqlCheck = "select appId from egame_download where appId=?;";
		String[] selectionArgs = { (new Integer(appId)).toString() };

		Cursor cursor = database.rawQuery(sqlCheck, selectionArgs);
		if (cursor.moveToFirst()) {
			cursor.close();
		} else {
			cursor.close();
			ContentValues downloadingAppValues = new ContentValues();
			downloadingAppValues.put("appId", appId);
			downloadingAppValues.put("position", 0);
			downloadingAppValues.put("status", 0);

			// The update row is moved to status 2 below even when this insert returns -1.
			long aId = database.insert("egame_download", null,
					downloadingAppValues);
			if (aId == -1) {
				String logMessage = "Error from insertDownload:" + aId;
			}
			Logger.info();

			ContentValues values1 = new ContentValues();
			// At status 2 the update drops out of queryByStatus(4), and removeApp can reset it to
			// 4.
			values1.put("status", 2);
			String whereClause1 = "appId=?";
			String[] whereArgs1 = new String[] { (new Integer(appId))
					.toString() };
			try {
				database.update("egame_update", values1,
						whereClause1, whereArgs1);
				for (int i = 0; i < listeners.size(); i++) {
					if (listeners.get(i) != null) {
						((StatusListener) (listeners.get(i)))
								.onStatusChanged(appId, 2);
					}
				}
			} catch (Exception e) {
				String logMessage = (new Throwable()).getStackTrace()[0]
						.toString() + " Exception ";
				Logger.logException(logMessage, e);
			}

		}

	}

	/**
	 * 判断更新数据的状态是否为1
	 * 
	 * @param appId
	 *            游戏id
	 * @return boolean
	 */
	public final synchronized boolean isUpdateReady(int appId) {
		// True only for an egame_update row at status 1, the value setDownloadPosition writes when
		// the update's download reaches its size.
		boolean readyToInstall = false;
		String sql = "select appId from egame_update where appId=? and status=?;";
		String[] selectionArgs = { (new Integer(appId)).toString(),
				(new Integer(1)).toString() };
		Cursor cursor = database.rawQuery(sql, selectionArgs);
		if (cursor.moveToFirst()) {
			readyToInstall = true;
			cursor.close();
		} else {
			cursor.close();
		}
		return readyToInstall;
	}

	/**
	 * 读取应用的状态，安装还是下载中
	 * 
	 * @param appId
	 *            游戏id
	 * @return info
	 */
	public final synchronized DownloadInfo getAppInfo(int appId) {
		// Returns null when no row matches or the read throws; otherwise every column of the
		// egame_app row is copied into a new DownloadInfo.
		DownloadInfo info = null;
		try {
			String sql = "select * from egame_app where appId=?;";
			String[] selectionArgs = { (new Integer(appId)).toString() };
			Cursor cursor = database.rawQuery(sql, selectionArgs);
			if (cursor.moveToFirst()) {
				info = new DownloadInfo();
				info.appId = cursor.getInt(cursor
						.getColumnIndex("appId"));
				info.name = cursor.getString(cursor
						.getColumnIndex("name"));
				info.packageName = cursor.getString(cursor
						.getColumnIndex("_package"));
				info.apkName = cursor.getString(cursor
						.getColumnIndex("apkName"));
				info.apkUrl = cursor.getString(cursor
						.getColumnIndex("apkUrl"));
				info.iconUrl = cursor.getString(cursor
						.getColumnIndex("iconUrl"));
				info.grade = cursor.getInt(cursor
						.getColumnIndex("grade"));
				info.version = cursor.getString(cursor
						.getColumnIndex("version"));
				info.status = cursor.getInt(cursor
						.getColumnIndex("status"));
				info.size = cursor.getInt(cursor
						.getColumnIndex("size"));
				info.share = cursor.getString(cursor
						.getColumnIndex("share"));
			}
			cursor.close();
		} catch (Exception e) {
			String logMessage = (new Throwable()).getStackTrace()[0].toString()
					+ " Exception ";
			Logger.logException(logMessage, e);
			info = null;
		}
		return info;
	}

	/**
	 * 获取更新信息
	 * 
	 * @param appId
	 *            游戏id
	 * @return info
	 */
	public final synchronized DownloadInfo getUpdateInfo(int appId) {
		// Uses the same column mapping as getAppInfo, but reads egame_update, returning null when
		// there is no pending update.
		DownloadInfo info = null;
		try {
			String sql = "select * from egame_update where appId=?;";
			String[] selectionArgs = { (new Integer(appId)).toString() };
			Cursor cursor = database.rawQuery(sql, selectionArgs);
			if (cursor.moveToFirst()) {
				info = new DownloadInfo();
				info.appId = cursor.getInt(cursor
						.getColumnIndex("appId"));
				info.name = cursor.getString(cursor
						.getColumnIndex("name"));
				info.packageName = cursor.getString(cursor
						.getColumnIndex("_package"));
				info.apkName = cursor.getString(cursor
						.getColumnIndex("apkName"));
				info.apkUrl = cursor.getString(cursor
						.getColumnIndex("apkUrl"));
				info.iconUrl = cursor.getString(cursor
						.getColumnIndex("iconUrl"));
				info.grade = cursor.getInt(cursor
						.getColumnIndex("grade"));
				info.version = cursor.getString(cursor
						.getColumnIndex("version"));
				info.status = cursor.getInt(cursor
						.getColumnIndex("status"));
				info.size = cursor.getInt(cursor
						.getColumnIndex("size"));
				info.share = cursor.getString(cursor
						.getColumnIndex("share"));
			}
			cursor.close();
		} catch (Exception e) {
			String logMessage = (new Throwable()).getStackTrace()[0].toString()
					+ " Exception ";
			Logger.logException(logMessage, e);
			info = null;
		}
		return info;
	}

	/**
	 * 判断egame_app中是否存在
	 * 
	 * @param appId
	 *            游戏id
	 * @return boolean
	 */
	public final synchronized boolean isAppExists(int appId) {
		// Only egame_app is checked; a row in egame_download or egame_update alone does not count.
		String sql = "select appId from egame_app where appId=?;";
		String[] selectionArgs = { (new Integer(appId)).toString() };
		Cursor cursor = database.rawQuery(sql, selectionArgs);
		boolean appExists = false;
		if (cursor.moveToFirst()) {
			appExists = true;
			cursor.close();
		} else {
			cursor.close();
		}
		return appExists;
	}

	/**
	 * 删除游戏
	 * 
	 * @param appId
	 *            游戏id
	 */
	public final synchronized void removeApp(int appId) {
		// The download row is deleted unconditionally, before the app and update rows are
		// examined.
		String[] selectionArgs = { (new Integer(appId)).toString() };
		String whereClause = "appId=? ";
		// remove from download table
		database.delete("egame_download", whereClause,
				selectionArgs);

		// Both lookups read egame_app and egame_update, which the delete above does not touch.
		DownloadInfo appInfo = getAppInfo(appId);
		DownloadInfo updateInfo = getUpdateInfo(appId);

		if (appInfo != null) {
			if (updateInfo == null) {
				// Without an update row, an app at status 3 keeps its row and file and no listener
				// is told; any other status deletes the app row and its APK file and reports 0.
				if (appInfo.status == 3) {
					// apps with status 3 are kept
				} else {
					database.delete("egame_app", whereClause,
							selectionArgs);
					// apkName is used as a file path, the same value setDownloadPosition passes to
					// installApk.
					File f = new File(appInfo.apkName);
					if (f.exists()) {
						f.delete();
					}
					for (int i = 0; i < listeners.size(); i++) {
						if (listeners.get(i) != null) {
							((StatusListener) (listeners.get(i)))
									.onStatusChanged(appInfo.appId, 0);
						}
					}
				}
			} else {
				// With an update row at 2 or 1, the update is reset to 4 and reported as 4,
				// keeping its file; at 4, the update row and its APK are deleted and the app is
				// reported as 3; any other update status changes nothing more.
				if (updateInfo.status == 2
						|| updateInfo.status == 1) {
					ContentValues values = new ContentValues();
					values.put("status", 4);
					try {
						database.update("egame_update", values,
								"appId=?", selectionArgs);
						for (int i = 0; i < listeners.size(); i++) {
							if (listeners.get(i) != null) {
								((StatusListener) (listeners.get(i)))
										.onStatusChanged(appInfo.appId, 4);
							}
						}
					} catch (Exception e) {
						String logMessage = (new Throwable()).getStackTrace()[0]
								.toString() + " Exception ";
						Logger.logException(logMessage, e);
					}
				} else if (updateInfo.status == 4) {
					database.delete("egame_update",
							whereClause, selectionArgs);
					File f = new File(updateInfo.apkName);
					if (f.exists()) {
						f.delete();
					}
					for (int i = 0; i < listeners.size(); i++) {
						if (listeners.get(i) != null) {
							((StatusListener) (listeners.get(i)))
									.onStatusChanged(appInfo.appId, 3);
						}
					}
				}
			}
		}
	}

	/**
	 * 用更新数据覆盖应用数据，并删除更新数据
	 * 
	 * @param appId
	 *            游戏id
	 */
	private synchronized void setAppUpdated(int appId) {
		// Needs both an update row and an app row for the appId; if either is missing, nothing
		// changes.
		DownloadInfo info = getUpdateInfo(appId);
		if (info == null) {
			return;
		}
		if (getAppInfo(appId) == null) {
			return;
		}
		try {
			String whereClause = null;
			String[] whereArgs = null;
			ContentValues appValuesd = new ContentValues();

			// Every column except appId and _id is overwritten from the update row, and the status
			// becomes 3.
			ContentValues newApp = new ContentValues();

			newApp.put("name", info.name);
			newApp.put("_package", info.packageName);
			newApp.put("apkName", info.apkName);
			newApp.put("apkUrl", info.apkUrl);
			newApp.put("iconUrl", info.iconUrl);
			newApp.put("grade", info.grade);
			newApp.put("version", info.version);
			newApp.put("status", 3);
			newApp.put("size", info.size);
			newApp.put("share", info.share);

			whereClause = "appId=?";
			whereArgs = new String[] { (new Integer(appId)).toString() };

			// update returns a count of changed rows, held in aId; any value other than -1 deletes
			// the update row and notifies 3.
			long aId = database.update("egame_app", newApp,
					whereClause, whereArgs);

			if (aId == -1) {
				String logMessage = "Error from setAppUpdated:" + aId;
				Logger.info();
			} else {
				Logger.info();
				// Once the update row is gone, getUpdateInfo returns null for this app and a
				// second call does nothing.
				database.delete("egame_update", "appId=? ",
						new String[] { (new Integer(appId)).toString() });
				for (int i = 0; i < listeners.size(); i++) {
					if (listeners.get(i) != null) {
						((StatusListener) (listeners.get(i)))
								.onStatusChanged(info.appId, 3);
					}
				}
			}
		} catch (Exception e) {
			String logMessage = "Error from insertUpdateApp:" + e.toString();
			Logger.error();
		}
	}
}
