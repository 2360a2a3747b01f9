/*
 * Stores search history strings in a SQLite table and reads them back. saveHistory runs in one
 * transaction: it rewrites existing rows in place by id, blanks any surplus rows, and appends
 * values that did not fit. loadHistory returns only non-empty values, so blanked rows drop out of
 * the list.
 */
package com.tencent.qqmusiccommon.online.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.db.ATable;

import java.util.Vector;

/**
 * 搜索历史记录表
 */
public class SearchHistoryTable extends ATable {
	public static final String TABLE_NAME = "searchhistory";

	public static final String KEY_ID = "id";
	public static final String KEY_VALUE = "searchvalue";

	public static final String TABLE_CREATE = "create table if not exists " + TABLE_NAME + " (id INTEGER primary key autoincrement, " + KEY_VALUE + " TEXT);";

	public SearchHistoryTable(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	public void saveHistory(Vector values) {
		SQLiteDatabase db = getDatabase();
		if (db == null)
			return;

		try {
			Cursor c = db.query(TABLE_NAME, new String[] { KEY_VALUE }, null, null, null, null, null);
			// rows counts the values not yet written; each in-place update decrements it, and
			// whatever remains is inserted afterward.
			int rows = values == null ? 0 : values.size();

			// Start transaction
			db.beginTransaction();
			if (c != null) {
				int size = c.getCount();
				c.close();

				int i = 0;
				String v;
				// Rows are addressed as id i+1, so this reaches the existing rows only while their
				// ids run 1, 2, 3 and on. Example: 5 rows and 2 values set ids 1 and 2 to the
				// values and ids 3 to 5 to an empty string, and nothing is inserted.
				for (; i < size; i++) {
					ContentValues cv = new ContentValues();

					v = "";
					if (values != null && i < values.size()) {
						v = (String) values.elementAt(i);
						rows--;
					}
					cv.put(KEY_VALUE, v);

					// 更新
					db.update(TABLE_NAME, cv, KEY_ID + "=" + (i + 1), null);
				}
			}
			if (values != null) {
				// Example: 3 rows and 5 values leave rows at 2, so the values at indexes 3 and 4
				// (size minus rows) are inserted in order.
				for (; rows > 0; rows--) {
					ContentValues cv = new ContentValues();

					cv.put(KEY_VALUE, (String) values.elementAt(values.size() - rows));

					db.insert(TABLE_NAME, null, cv);
				}
			}

			// Mark the transaction as successful
			db.setTransactionSuccessful();
		} catch (Exception e) {
			MusicLog.e("searchHistory save error", e);
		} finally {
			// End transaction
			if (db != null && db.inTransaction())
				db.endTransaction();
		}
	}

	/**
	 * Returns null rather than an empty vector when the database or cursor is missing or when
	 * every stored value is empty.
	 */
	public Vector loadHistory() {
		Vector values = null;
		SQLiteDatabase db = getDatabase();
		if (db == null)
			return null;

		Cursor c = null;
		try {
			c = db.query(TABLE_NAME, new String[] { KEY_VALUE }, null, null, null, null, null);
		} catch (Exception e) {
			MusicLog.e("searchHistory load error", e);
		}
		if (c == null)
			return null;

		try {
			values = null;
			if (c.getCount() > 0) {
				for (boolean b = c.moveToFirst(); b; b = c.moveToNext()) {
					String value = c.getString(c.getColumnIndexOrThrow(KEY_VALUE)); // 获取值

					if (value != null && value.length() > 0) {
						if (values == null)
							values = new Vector();
						values.add(value);
					}
				}
			}
		} catch (Exception e) {
			MusicLog.e("searchHistory load error", e);
		}
		finally {
			try {
				if (c != null)
					c.close();
			} catch (Exception e) {
				MusicLog.e("searchHistory load error", e);
			}
		}
		return values;
	}
}
