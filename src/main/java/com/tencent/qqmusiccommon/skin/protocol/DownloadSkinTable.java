/*
 * Persists skin download tasks in the downloadskins SQLite table so they can be rebuilt later.
 * saveTask and removeTask take a task plus its position in the caller's list, count the table's
 * rows inside a transaction, and compare that count with the position to choose between insert,
 * update or delete. Rows are matched by the skin id column. loadTasks reads all rows back and
 * rebuilds skin tasks from them.
 */
package com.tencent.qqmusiccommon.skin.protocol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.db.ATable;
import com.tencent.qqmusiccommon.download.DownloadTask;
import com.tencent.qqmusiccommon.skin.DownloadTask_Skin;

import java.util.Vector;

/** 下载皮肤数据库 */
public class DownloadSkinTable extends ATable {
	public final static String KEY_ID = "id";
	public final static String KEY_FILEDIR = "filedir";
	public final static String KEY_FILENAME = "filename";
	public final static String KEY_TYPE = "type";
	public final static String KEY_URL = "url";
	public final static String KEY_DLSTATE = "state";
	public final static String KEY_ERRORSTATE = "errorstate";
	public final static String KEY_FILESIZE = "size";
	public final static String T_KEY_INTEGRE_ADD2 = "t_int_2";// 备用字段
	public final static String T_KEY_INTEGRE_ADD3 = "t_int_3";// 备用字段
	public final static String T_KEY_LONG_ADD0 = "t_long_0";// 备用字段
	public final static String T_KEY_LONG_ADD1 = "t_long_1";// 备用字段
	public final static String T_KEY_LONG_ADD2 = "t_long_2";// 备用字段
	public final static String T_KEY_SKINID = "t_text_0";// 皮肤Id
	public final static String T_KEY_TEXT_ADD4 = "t_text_4";// 备用字段
	public final static String T_KEY_TEXT_ADD5 = "t_text_5";// 备用字段
	public final static String T_KEY_TEXT_ADD6 = "t_text_6";// 备用字段
	public final static String T_KEY_TEXT_ADD7 = "t_text_7";// 备用字段
	public final static String T_KEY_TEXT_ADD8 = "t_text_8";// 备用字段

	public final static String TABLE_NAME = "downloadskins";
	/**
	 * Every column that saveTask writes and loadTasks reads is declared here; id autoincrements
	 * and is never read back by this class.
	 */
	public final static String TABLE_CREATE = "create table if not exists downloadskins "
			+ "(id INTEGER primary key autoincrement, type INTEGER ,"
			+ "state INTEGER ,errorstate INTEGER ,size LONG,url TEXT ,"
			// 备用字段
			+ "t_int_2" + " INTEGER ," + "t_int_3" + " INTEGER ," + "t_long_0"
			+ " LONG ," + "t_long_1" + " LONG ," + "t_long_2" + " LONG ,"
			// 备用字段
			+ "t_text_0" + " TEXT," + "t_text_4" + " TEXT," + "t_text_5"
			+ " TEXT," + "t_text_6" + " TEXT," + "t_text_7" + " TEXT,"
			+ KEY_FILEDIR + " TEXT," + KEY_FILENAME + " TEXT);";

	public DownloadSkinTable(final Context cx) {
		super(cx);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Writes the task's type, state, error state, total size, url, save dir and file name, plus
	 * the skin id for type 1. The row count decides the action: with 3 rows, index 3 inserts a new
	 * row, index 0 to 2 update the row whose skin id matches the task, and index 4 or more writes
	 * nothing. A null task or a negative index does nothing.
	 */
	public void saveTask(DownloadTask task, int index) {
		if (task != null && index >= 0) {
			SQLiteDatabase db = getDatabase();
			if (db != null) {
				try {
					db.beginTransaction();
					Cursor cursor = db.query(getTableName(), null, null, null,
							null, null, null);
					if (cursor != null) {
						int count = cursor.getCount();
						cursor.close();
						ContentValues cv = new ContentValues();
						cv.put(KEY_TYPE, task.type);

						cv.put(KEY_DLSTATE, task.getState());
						cv.put(KEY_ERRORSTATE, task.getErrorState());
						cv.put(KEY_FILESIZE, task.getTotalSize());
						cv.put(KEY_URL, task.getUrl());
						cv.put(KEY_FILEDIR, task.savePath);
						cv.put(KEY_FILENAME, task.getFileName());
						// Only type 1 carries a skin id; for any other type the skin id column
						// stays unset in this write.
						switch (task.type) {
						case 1: {
							cv.put(T_KEY_SKINID, ((DownloadTask_Skin) task).skinInfo.id);
						}
							break;
						}
						if (count > index) {
							long ret = db.update(getTableName(), cv,
									buildWhereClause(), buildWhereArgs(task));
							MusicLog.d("@downloadSQL:", "update result:" + ret);
						} else if (count == index) {
							long ret = db.insert(getTableName(), null, cv);
							MusicLog.d("@downloadSQL:", "insert result:" + ret);
						}
					}
					// Reached even when nothing was written; any exception skips it, so
					// endTransaction below rolls the write back.
					db.setTransactionSuccessful();
				} catch (Exception e) {
					MusicLog.e("download update error", e);
				} finally {
					if (db != null) {
						db.endTransaction();
					}
				}
			}
		}
	}

	/**
	 * Deletes the rows whose skin id matches the task, but only when the table has more rows than
	 * index; with 2 rows, index 1 deletes and index 2 does nothing. A null task throws while the
	 * where arguments are built; the catch logs it and the transaction rolls back.
	 */
	public void removeTask(DownloadTask task, int index) {
		if (index >= 0) {
			SQLiteDatabase db = getDatabase();
			if (db != null) {
				try {
					db.beginTransaction();
					Cursor cursor = db.query(getTableName(), null, null, null,
							null, null, null);
					if (cursor != null) {
						int count = cursor.getCount();
						cursor.close();
						if (count > index) {
							long ret = db.delete(getTableName(),
									buildWhereClause(), buildWhereArgs(task));
							MusicLog.d("@downloadSQL:", "delete result:" + ret);
						}
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					MusicLog.e("download remove error", e);
				} finally {
					if (db != null) {
						db.endTransaction();
					}
				}
			}
		}
	}

	private String buildWhereClause() {
		String sql = null;
		sql = T_KEY_SKINID + "=?";
		return sql;
	}

	// the skin id is bound as an argument instead of being spliced into the SQL
	private String[] buildWhereArgs(DownloadTask task) {
		// Casts to DownloadTask_Skin, so it expects a skin task; the id goes through
		// String.valueOf to compare with the text column.
		return new String[] { String.valueOf(((DownloadTask_Skin) task).skinInfo.id) };
	}

	/**
	 * Returns a new Vector with one DownloadTask_Skin per type-1 row, in the order the query
	 * returns them; rows of other types are skipped. With no database or no rows the Vector is
	 * empty, and if reading fails partway it holds the tasks built before the failure.
	 */
	public Vector loadTasks() {
		Vector tasks = new Vector();
		SQLiteDatabase db = getDatabase();
		if (db != null) {
			try {
				Cursor cursor = null;
				cursor = db.query(getTableName(), new String[] { KEY_TYPE,
						KEY_DLSTATE, KEY_ERRORSTATE, KEY_FILESIZE, KEY_URL,
						KEY_FILEDIR, KEY_FILENAME, T_KEY_SKINID }, null,
						null, null, null, null);
				if (cursor != null) {
					try {
						if (cursor.getCount() > 0) {
							boolean has = cursor.moveToFirst();
							while (has) {
								DownloadTask task = null;
								int type = cursor.getInt(cursor
										.getColumnIndexOrThrow(KEY_TYPE));
								String fileName = cursor.getString(cursor.getColumnIndexOrThrow(KEY_FILENAME));
								String fileDir = cursor.getString(cursor
										.getColumnIndexOrThrow(KEY_FILEDIR));
								String url = cursor.getString(cursor
										.getColumnIndexOrThrow(KEY_URL));

								int state = cursor.getInt(cursor
										.getColumnIndexOrThrow(KEY_DLSTATE));
								int errorstate = cursor.getInt(cursor
										.getColumnIndexOrThrow(KEY_ERRORSTATE));
								long total = cursor.getLong(cursor
										.getColumnIndexOrThrow(KEY_FILESIZE));
								switch (type) {
								case 1: {
									String skinId = cursor.getString(cursor
											.getColumnIndexOrThrow(T_KEY_SKINID));
									task = new DownloadTask_Skin(fileDir,fileName, url,
											state, errorstate, total,
											skinId);
								}
									break;
								}

								if (task != null) {
									tasks.add(task);
								}
								has = cursor.moveToNext();
							}

						}
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
				}
			} catch (Exception e) {
				MusicLog.e("downloadTable load error", e);
			}
		}
		return tasks;
	}

}
