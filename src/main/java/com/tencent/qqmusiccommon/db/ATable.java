/*
 * Base for table helpers: a subclass names its table, and this class gets the database from
 * DBManager on every call and counts that table's rows.
 */
package com.tencent.qqmusiccommon.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqmusiccommon.common.util.MusicLog;

public abstract class ATable {
	private Context context;

	public ATable(Context context) {
		this.context = context;
	}

	public SQLiteDatabase getDatabase() {
		return DBManager.getDB(this.context);
	}

	public abstract String getTableName();

	public int getRowCount() {
		Cursor c = null;
		// -1 marks a missing database, no result row or a failed query, so it stays apart from a
		// real count of 0.
		int count = -1;
		try {
			SQLiteDatabase db = getDatabase();
			if (db == null) {
				return count;
			}
			c = db.rawQuery((new StringBuilder()).append("select count(*) from ").append(getTableName()).toString(), null);
			if (c != null && c.moveToFirst()) {
				count = c.getInt(0);
			}
		} catch (Exception e) {
			MusicLog.e("ATable", e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return count;
	}
}
