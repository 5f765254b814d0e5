/*
 * Creates and versions the SQLite file egame.db that AppDatabase uses, defining its three tables.
 */
package mobi.quadelia.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import mobi.ixletro.image.Logger;

final class DatabaseHelper extends SQLiteOpenHelper {

	final AppDatabase owner;

	public DatabaseHelper(final AppDatabase owner, final Context context) {
		// Version 3: opening a file stored at an older version runs onUpgrade.
		super(context, "egame.db", null, 3);
		this.owner = owner;
	}

	@Override
	public final void onCreate(final SQLiteDatabase db) {
		// egame_app and egame_update share one column list, so getAppInfo and getUpdateInfo map
		// them alike; only _id is a key, and appId carries no uniqueness constraint.
		final String appTable = "create table if not exists "
				+ "egame_app" + " (" + "_id"
				+ " integer primary key autoincrement,"
				+ "appId" + " integer, "
				+ "name" + " text, "
				+ "apkName" + " text, "
				+ "_package" + " text, "
				+ "version" + " text, "
				+ "status" + " integer, "
				+ "apkUrl" + " text, "
				+ "iconUrl" + " text, "
				+ "size" + " integer, "
				+ "grade" + " integer,"
				+ "share" + " text);";

		// position is declared text; AppDatabase writes ints to it and reads it back with getInt.
		final String downloadTable = "create table if not exists "
				+ "egame_download" + " (" + "_id"
				+ " integer primary key autoincrement," 
				+ "appId" + " integer, " 
				+ "position" + " text, " 
				+ "status" + " integer);";
		
		final String updateTable = "create table if not exists "
				+ "egame_update" + " (" + "_id"
				+ " integer primary key autoincrement,"
				+ "appId" + " integer, "
				+ "name" + " text, "
				+ "apkName" + " text, "
				+ "_package" + " text, "
				+ "version" + " text, "
				+ "status" + " integer, "
				+ "apkUrl" + " text, "
				+ "iconUrl" + " text, "
				+ "size" + " integer, "
				+ "grade" + " integer,"
				+ "share" + " text);";
		
		db.execSQL(appTable);		
		db.execSQL(downloadTable);
		db.execSQL(updateTable);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
		// Upgrading drops all three tables and recreates them empty, so every stored app, download
		// and update row is lost.
		db.execSQL("DROP TABLE IF EXISTS " + "egame_app");
		db.execSQL("DROP TABLE IF EXISTS " + "egame_download");
		db.execSQL("DROP TABLE IF EXISTS " + "egame_update");
		onCreate(db);
		Logger.info();
	}
}
