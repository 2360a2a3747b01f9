package com.tencent.qqmusiccommon.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqmusiccommon.common.util.MusicLog;

/**
 * Holds the one shared database "QQMusic". It is opened writable on first use and kept open until
 * close(); getDB returns null when it cannot be opened.
 */
public class DBManager {
	private static DatabaseHelper helper = null;
	private static SQLiteDatabase database = null;

	public static synchronized SQLiteDatabase getDB(Context context) {
		if (database == null || !database.isOpen()) {
			try {
				if (helper == null) {
					helper = new DatabaseHelper(context);
				}
				database = helper.getWritableDatabase();
			} catch (Exception e) {
				MusicLog.e("DBManager", e);
				database = null;
			}
		}
		return database;
	}

	public static synchronized void close() {
		if (helper != null) {
			helper.close();
		}
		helper = null;
		database = null;
	}
}
