/*
 * Caches fetched online pages in a SQLite table, one row per page key, holding the page's
 * timestamp, keyword, total size, weight and sections as a single blob. savePage wraps each
 * section in <s> and </s> markers. It then updates the row whose name matches the key, inserts a
 * new row, or, once MAX_ROW rows exist, overwrites the oldest row of weight 1. loadPage finds the
 * row by key and splits the blob back into sections with XmlReader. Both methods read the whole
 * table and compare names in Java rather than filtering in SQL.
 */
package com.tencent.qqmusiccommon.online.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.db.ATable;
import com.tencent.qqmusiccommon.online.NetPage;
import com.tencent.qqmusiccommon.protocol.XmlReader;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

/**
 * 网络缓存表
 */
public class NetCacheTable extends ATable {
	public static final String TABLE_NAME = "onlinecache";

	/**
	 * The id column is never read here; rows are located by the name column instead.
	 */
	public static final String KEY_ID = "id";
	public static final String KEY_NAME = "name";
	public static final String KEY_WEIGHT = "weights";
	public static final String KEY_TIME = "time";
	public static final String KEY_NUM = "totalNum";
	public static final String KEY_DIR = "subDir";
	public static final String KEY_CONTENT = "xmlContent";

	public static final String TABLE_CREATE = "create table if not exists " + TABLE_NAME + " (id INTEGER primary key autoincrement, " + KEY_NAME + " TEXT ," + KEY_WEIGHT + " INTEGER ," + KEY_TIME + " LONG ," + KEY_NUM + " INTEGER ," + KEY_DIR + " TEXT ," + KEY_CONTENT + " BLOB);";

	/**
	 * Row limit checked in savePage: below it a new key is inserted, at or above it a new key
	 * overwrites the oldest weight-1 row instead.
	 */
	public static final int MAX_ROW = 10;

	public static final String SECTION_LABEL = "s";
	/**
	 * Markers placed around each page section in the stored blob; loadPage splits on the same
	 * label, so the label and these markers must stay in step.
	 */
	public static final byte[] SECTION_START = ("<" + SECTION_LABEL + ">").getBytes();
	public static final byte[] SECTION_END = ("</" + SECTION_LABEL + ">").getBytes();

	public NetCacheTable(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	/**
	 * Returns the new row id on insert, the number of rows changed on update, or -1 when the page
	 * or database is null, the query yields no cursor, or an exception is logged.
	 */
	public long savePage(NetPage page) {
		if (page == null)
			return -1;

		SQLiteDatabase db = getDatabase();
		if (db == null)
			return -1;

		long result = -1;
		boolean transactionStarted = false;
		try {
			ContentValues cv = new ContentValues();

			String name = page.getKey();
			int totalPage = page.getTotalSize();
			String dir = page.getKeyword();
			int weight = page.mode.getWeightsMode();
			long time = page.getTimestamp();
			Vector pageDatas = page.getPageDatas();
			byte[] data = null;
			if (pageDatas != null) {
				ByteArrayOutputStream baos = null;
				int size;

				try {
					// Null sections are skipped, so sections [A, null, B] are stored as
					// <s>A</s><s>B</s> and come back from loadPage at positions 0 and 1.
					for (int i = 0; i < pageDatas.size(); i++) {
						byte[] pageData = (byte[]) pageDatas.elementAt(i);
						if (pageData == null)
							continue;

						if (baos == null)
							baos = new ByteArrayOutputStream();

						baos.write(SECTION_START, 0, SECTION_START.length);
						size = pageData.length;
						baos.write(pageData, 0, size);
						baos.write(SECTION_END, 0, SECTION_END.length);
					}
					// baos stays null when the vector is empty or every entry is null, which
					// leaves data null and the content column empty.
					if (baos != null) {
						baos.flush();
						data = baos.toByteArray();
					}
				}
				finally {
					if (baos != null)
						baos.close();
				}
			}

			cv.put(KEY_NAME, name);
			cv.put(KEY_WEIGHT, weight);
			cv.put(KEY_TIME, time);
			cv.put(KEY_NUM, totalPage);
			cv.put(KEY_DIR, dir);
			cv.put(KEY_CONTENT, data);

			// 如果存在则更新，若不存在，则新建
			Cursor c = db.query(TABLE_NAME, new String[] { KEY_NAME, KEY_TIME, KEY_WEIGHT, KEY_NUM, KEY_DIR, KEY_CONTENT }, null, null, null, null, null);
			boolean isAdd = true;
			long lowestTime = Long.MAX_VALUE;
			int count = 0;
			if (c != null) {
				count = c.getCount();
				if (c != null && count > 0) {
					String s = page.getKey();
					// Walks every row: on a name match it updates that row and stops; otherwise it
					// tracks the smallest time among rows of weight 1 as the row to overwrite when
					// the table is full.
					for (boolean b = c.moveToFirst(); b; b = c.moveToNext()) {
						String s1 = c.getString(c.getColumnIndexOrThrow(KEY_NAME));
						if (s1 != null && s1.equals(s)) {
							// The cursor is closed before writing, and the break that follows
							// keeps the loop from touching it again.
							c.close();

							// Start transaction
							db.beginTransaction();
							transactionStarted = true;

							isAdd = false;
							result = db.update(TABLE_NAME, cv, KEY_NAME + "=?", new String[] { s1 });

							// Mark the transaction as successful
							db.setTransactionSuccessful();
							break;
						}
						if (c.getInt(c.getColumnIndexOrThrow(KEY_WEIGHT)) == 1) {
							lowestTime = Math.min(lowestTime, c.getLong(c.getColumnIndexOrThrow(KEY_TIME)));
						}
					}
				}

				// Example: with 10 rows and weight-1 rows at times 300 and 500, lowestTime is 300
				// and that row receives the new page; with 4 rows a fresh row is inserted instead.
				if (isAdd) {
					c.close();
					// Start transaction
					db.beginTransaction();
					transactionStarted = true;

					// 表已满时替换最旧的权重为1的记录，否则插入新记录
					if (count >= MAX_ROW) {
						result = db.update(TABLE_NAME, cv, KEY_TIME + "=" + lowestTime, null);
					}
					else {
						result = db.insert(TABLE_NAME, null, cv);
					}

					// Mark the transaction as successful
					db.setTransactionSuccessful();
				}
			}
		} catch (Exception e) {
			MusicLog.e("netcache save error", e);
		} finally {
			// endTransaction commits only if setTransactionSuccessful ran, so an exception after
			// beginTransaction rolls the write back.
			if (db != null && transactionStarted)
				db.endTransaction();// End transaction
		}
		return result;
	}

	/**
	 * Fills page from the row whose name equals page.getKey() and returns true when such a row
	 * exists, even if its content is empty; returns false when no row matches, the database is
	 * null, or an error is logged.
	 */
	public boolean loadPage(NetPage page) {
		boolean result = false;

		if (page != null) {
			SQLiteDatabase db = getDatabase();
			try {
				if (db != null) {
					long time;
					String dir;
					int totalPage;
					String name;
					byte[] data;

					Cursor c = db.query(TABLE_NAME, new String[] { KEY_NAME, KEY_TIME, KEY_WEIGHT, KEY_NUM, KEY_DIR, KEY_CONTENT }, null, null, null, null, null);

					if (c != null) {
						try {
							if (c.getCount() > 0) {
								name = page.getKey();
								for (boolean b = c.moveToFirst(); b; b = c.moveToNext()) {
									String s2 = c.getString(c.getColumnIndexOrThrow(KEY_NAME));
									if (s2 != null && s2.equals(name)) {
										time = c.getLong(c.getColumnIndexOrThrow(KEY_TIME));
										data = c.getBlob(c.getColumnIndexOrThrow(KEY_CONTENT));
										totalPage = c.getInt(c.getColumnIndexOrThrow(KEY_NUM));
										dir = c.getString(c.getColumnIndexOrThrow(KEY_DIR));

										page.setTimestamp(time);
										page.setKeyword(dir);
										page.setTotalSize(totalPage);

										if (data != null) {
											XmlReader reader = new XmlReader();
											reader.addKey(SECTION_LABEL);
											reader.parse(data);// 分析

											// Index 0 is the only key registered above, so this
											// vector holds the section texts in stored order; each
											// is re-encoded with the default charset and stored at
											// its position i.
											Vector sections = reader.getValues(0);
											if (sections != null) {
												for (int i = 0; i < sections.size(); i++) {
													byte[] sectionData = ((String) sections.elementAt(i)).getBytes();
													if (sectionData != null)
														page.setPageData(sectionData, i);
												}
											}
										}
										return true;
									}
								}
							}
						}
						finally {
							// This finally also runs on the early return, so the cursor is closed
							// on every path.
							if (c != null)
								c.close();
						}
					}
				}
			} catch (Exception e) {
				MusicLog.e("netcache load error", e);
			}
		}

		return result;
	}
}
