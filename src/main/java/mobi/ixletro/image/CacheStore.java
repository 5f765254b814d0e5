package mobi.ixletro.image;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the cache records of ImageRequest in SQLite (image_cache.db), one row per URL: the file the
 * body was saved to, its ETag and Last-Modified validators, and the expiry in epoch seconds.
 */
public final class CacheStore {

	/**
	 * Set only inside the synchronized getInstance.
	 */
	private static CacheStore instance;
	private final SQLiteDatabase database;

	private CacheStore(Context context) {
		// The database is opened, and created on first use, here and stays open for the life of
		// the store.
		database = new CacheDatabaseHelper(context).getWritableDatabase();
	}

	/**
	 * The process-wide store; the first caller's Context opens the database.
	 */
	public static synchronized CacheStore getInstance(Context context) {
		if (instance == null) {
			instance = new CacheStore(context);
		}
		return instance;
	}

	/**
	 * Returns the stored record of a URL, or null when there is none.
	 */
	public final synchronized CacheEntry get(String url) {
		CacheEntry entry = null;
		try {
			// String.valueOf turns a null url into the text "null", so the bound argument is never
			// null.
			Cursor cursor = database.rawQuery(
					"select path, etag, lastModified, expires from cache where url=?;",
					new String[] { String.valueOf(url) });
			if (cursor.moveToFirst()) {
				// Columns are read by position in the select order: path 0, etag 1, lastModified
				// 2, expires 3.
				entry = new CacheEntry(url, cursor.getString(0), cursor.getLong(3));
				entry.setEtag(cursor.getString(1));
				entry.setLastModified(cursor.getString(2));
			}
			cursor.close();
		} catch (Exception e) {
			// Any failure is logged and reported as no record, the same as a missing row.
			Logger.logException(new Throwable().getStackTrace()[0].toString() + " Exception ", e);
			entry = null;
		}
		return entry;
	}

	public final synchronized boolean exists(CacheEntry entry) {
		Cursor cursor = database.rawQuery("select url from cache where url=?;",
				new String[] { String.valueOf(entry.getUrl()) });
		boolean found = cursor.moveToFirst();
		cursor.close();
		return found;
	}

	public final synchronized void insert(CacheEntry entry) {
		ContentValues values = toValues(entry);
		values.put("url", entry.getUrl());
		// url is unique, so inserting an existing url fails, and SQLiteDatabase.insert returns -1
		// instead of throwing. Use exists to choose between insert and update.
		database.insert("cache", null, values);
	}

	public final synchronized void update(CacheEntry entry) {
		// Changes nothing when the url has no row.
		database.update("cache", toValues(entry), "url=?",
				new String[] { String.valueOf(entry.getUrl()) });
	}

	public final synchronized void remove(CacheEntry entry) {
		database.delete("cache", "url=?", new String[] { String.valueOf(entry.getUrl()) });
	}

	/**
	 * url is left out so update can reuse these values without rewriting the key.
	 */
	private static ContentValues toValues(CacheEntry entry) {
		ContentValues values = new ContentValues();
		values.put("path", entry.getPath());
		values.put("etag", entry.getEtag());
		values.put("lastModified", entry.getLastModified());
		values.put("expires", entry.getExpires());
		return values;
	}

	private static final class CacheDatabaseHelper extends SQLiteOpenHelper {

		CacheDatabaseHelper(Context context) {
			super(context, "image_cache.db", null, 1);
		}

		@Override
		public final void onCreate(SQLiteDatabase db) {
			db.execSQL("create table if not exists cache (_id integer primary key autoincrement,"
					+ " url text unique, path text, etag text, lastModified text, expires integer);");
		}

		@Override
		public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade drops every record and recreates the table empty.
			db.execSQL("DROP TABLE IF EXISTS cache");
			onCreate(db);
		}
	}
}
