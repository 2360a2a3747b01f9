/*
 * Stores the statistics as two rows of one TEXT column: the usage text first, then the statistics
 * text. replaceStatistics writes that pair in one transaction, and readStatistics splits it back,
 * putting the first row in index 1 and every later row, concatenated, in index 0. This assumes the
 * query returns rows in insertion order.
 */
package com.tencent.qqmusiccommon.upload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqmusiccommon.db.ATable;

public class UserStatisticsTable extends ATable {

	public static final String TABLE_NAME = "UserStatistics";
	public static final String KEY_ID = "id";
	public static final String KEY_VALUE = "value";
	public static final String TABLE_CREATE = "create table if not exists UserStatistics "
			+ "(id INTEGER primary key autoincrement, value TEXT" + ");";

	public UserStatisticsTable(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	public void replaceStatistics(String value1, String value2) {
		SQLiteDatabase db = getDatabase();
		if (db != null) {
			try {
				// The delete and the inserts share one transaction; if anything throws,
				// setTransactionSuccessful is skipped and endTransaction rolls back, leaving the
				// old rows.
				db.beginTransaction();
				db.delete(TABLE_NAME, null, null);
				// The inserts run only when this query returns a cursor.
				Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
				if (cursor != null) {
					cursor.close();
					ContentValues val1 = new ContentValues();
					// value2, the usage text, is inserted first so that it is the row
					// readStatistics places in index 1.
					val1.put(KEY_VALUE, value2);
					ContentValues val2 = new ContentValues();
					val2.put(KEY_VALUE, value1);
					db.insert(TABLE_NAME, null, val1);
					db.insert(TABLE_NAME, null, val2);
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				if (db != null) {
					db.endTransaction();
				}
			}
		}
	}

	public void clearStatistics() {
		SQLiteDatabase db = getDatabase();
		if (db != null) {
			try {
				db.beginTransaction();
				db.delete(TABLE_NAME, null, null);
				db.setTransactionSuccessful();
			} catch (Exception e) {
			} finally {
				if (db != null) {
					db.endTransaction();
				}
			}
		}
	}

	public StringBuffer[] readStatistics() {
		// Both buffers are always non-null and stay empty when there is no database, no rows, or
		// the read fails.
		StringBuffer[] buffers = new StringBuffer[2];
		buffers[0] = new StringBuffer("");
		buffers[1] = new StringBuffer("");
		SQLiteDatabase db = getDatabase();
		try {
			if (db != null) {
				String[] cols = new String[] { KEY_VALUE };
				Cursor cursor = db.query(TABLE_NAME, cols, null, null, null, null, null);
				if (cursor != null) {
					try {
						if (cursor.getCount() > 0) {
							if (cursor.moveToFirst()) {
								buffers[1].append(cursor.getString(cursor.getColumnIndexOrThrow(KEY_VALUE)));
								while (cursor.moveToNext()) {
									buffers[0].append(cursor.getString(cursor.getColumnIndexOrThrow(KEY_VALUE)));
								}
							}
						}
					} finally {
						if (cursor != null) {
							cursor.close();
							cursor = null;
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return buffers;
	}
}
