/*
 * Saves download tasks as rows of one SQLite table and rebuilds them later. saveTask and
 * removeTask each open a transaction and count the existing rows. They compare that count with the
 * caller's index to choose between update, insert, delete or doing nothing. Both find the row to
 * touch through buildWhereClause, which matches song downloads on song id plus song type and any
 * other task on its URL. loadTasks reads every row back into a Vector and turns only type 0 rows
 * into DownloadTask_Song objects. The column constants are shared by all of these paths, so a
 * renamed column must also change in TABLE_CREATE.
 */
package com.tencent.qqmusiccommon.downloadsongs.protocol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.db.ATable;
import com.tencent.qqmusiccommon.download.DownloadTask;
import com.tencent.qqmusiccommon.downloadsongs.DownloadTask_Song;

import java.util.Vector;

public class DownloadTable extends ATable {

    /** Table Name */
    public static final String TABLE_NAME = "downloads";

    /** row id */
    public static final String KEY_ID = "id";
    /** task type of a download task */
    public static final String KEY_TYPE = "type";
    /** the filedir of the new downloaded file */
    public static final String KEY_FILEDIR = "filedir";
    /** download state of a download task */
    public static final String KEY_DLSTATE = "state";
    /**
     * original error state of a download task. used if the download failed one
     * step.
     */
    public static final String KEY_ERRORSTATE = "errorstate";
    /** file size of a download file */
    public static final String KEY_FILESIZE = "size";
    /** file name of a download file */
    public static final String KEY_FILENAME = "filename";
    /** download url */
    public static final String KEY_URL = "url";
    // fields to add
    /** additional key long type 0 */
    public static final String T_KEY_LONG_ADD0 = "t_long_0";
    /** additional key long type 1 */
    public static final String T_KEY_LONG_ADD1 = "t_long_1";
    /** additional key long type 2 */
    public static final String T_KEY_LONG_ADD2 = "t_long_2";
    /** additional key integer type 3 */
    public static final String T_KEY_INTEGRE_ADD3 = "t_int_3";
    /** interval key */
    public static final String T_KEY_INTERVAL = "t_int_2";
    /** additional key text type 8 */
    public static final String T_KEY_TEXT_ADD8 = "t_text_8";
    /** additional key text type 7 */
    public static final String T_KEY_TEXT_ADD7 = "t_text_7";
    /** song id of the new downloaded song */
    public static final String T_KEY_SONGID = "t_int_0";
    /** song type of the new downloaded song */
    public static final String T_KEY_SONG_TYPE = "t_int_1";
    /** song name of the new downloaded song */
    public static final String T_KEY_SONGNAME = "t_text_0";
    /** singer name of the new downloaded song */
    public static final String T_KEY_SINGER = "t_text_1";
    /** ablum name of the new downloaded song */
    public static final String T_KEY_ABLUM = "t_text_2";
    /** remark of the new download song */
    public static final String T_KEY_DIR = "t_text_3";
    /** alumurl of the new download song */
    public static final String T_KEY_TEXT_URL0 = "t_text_4";
    /** singer url of the new download song */
    public static final String T_KEY_TEXT_URL1 = "t_text_5";
    /** album id */
    public static final String T_KEY_TEXT_URL2 = "t_text_6";

    /**
     * Because of "if not exists", running this against an existing table leaves it unchanged, so
     * columns added here never reach older databases. The generic slots are reused for song data.
     * t_int_0 holds the song id and is declared LONG. t_int_2 holds the quality. t_text_4 to
     * t_text_6 hold the album name, singer name and album id taken from the song info.
     */
    public static final String TABLE_CREATE = "create table if not exists downloads (id INTEGER primary key autoincrement, type INTEGER ,state INTEGER ,errorstate INTEGER ,size LONG,url TEXT ,t_int_0 LONG ,t_int_1 INTEGER ,t_int_2 INTEGER ,t_int_3 INTEGER ,t_long_0 LONG ,t_long_1 LONG ,t_long_2 LONG ,t_text_0 TEXT,t_text_1 TEXT,t_text_2 TEXT,t_text_3 TEXT,t_text_4 TEXT,t_text_5 TEXT,t_text_6 TEXT,t_text_7 TEXT,filedir TEXT,filename TEXT);";

    /**
     * Ctr.
     *
     * @param context
     *            Context
     */
    public DownloadTable(Context context) {
        super(context);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * @param task
     *            DownloadTask
     * @param index
     *            int
     */
    public void saveTask(DownloadTask task, int index) {
        // A null task or a negative index is ignored. The index is never used as a row position;
        // it is only compared with the current row count below.
        if (task == null || index < 0) {
            return;
        }

        SQLiteDatabase db = this.getDatabase();
        if (db != null) {
            try {
                db.beginTransaction();
                // The row count is taken inside the transaction, so the count and the write that
                // depends on it happen as one unit.
                Cursor cs = db.query(TABLE_NAME, null, null, null, null, null, null);
                if (cs != null) {
                    int number = cs.getCount();
                    // Only the count is needed, so the cursor is closed before any write.
                    cs.close();
                    ContentValues cv = new ContentValues();
                    cv.put(KEY_TYPE, task.type);
                    cv.put(KEY_DLSTATE, task.getState());
                    cv.put(KEY_ERRORSTATE, task.getErrorState());
                    cv.put(KEY_FILESIZE, task.getTotalSize());
                    cv.put(KEY_URL, task.getUrl());
                    cv.put(KEY_FILEDIR, task.savePath);
                    cv.put(KEY_FILENAME, task.getFileName());

                    // Only type 0 adds the song columns, and it casts the task to
                    // DownloadTask_Song. A type 0 task of another class throws ClassCastException,
                    // which the catch below logs, and nothing is committed. Other types store only
                    // the common columns.
                    switch (task.type) {
                    case 0: // song download
                        cv.put(T_KEY_SONGID, ((DownloadTask_Song) task).songInfo.getId());
                        cv.put(T_KEY_SONG_TYPE, ((DownloadTask_Song) task).songInfo.getSongType());
                        cv.put(T_KEY_SONGNAME, ((DownloadTask_Song) task).songInfo.getSongName());
                        cv.put(T_KEY_SINGER, ((DownloadTask_Song) task).songInfo.getArtist());
                        cv.put(T_KEY_ABLUM, ((DownloadTask_Song) task).songInfo.getAlbum());
                        cv.put(T_KEY_DIR, ((DownloadTask_Song) task).songInfo.getRemark());
                        cv.put(T_KEY_TEXT_URL0, ((DownloadTask_Song) task).songInfo.getAlbumName());
                        cv.put(T_KEY_TEXT_URL1, ((DownloadTask_Song) task).songInfo.getSingerName());
                        cv.put(T_KEY_TEXT_URL2, ((DownloadTask_Song) task).songInfo.getAlbumId());

                        // The quality goes into the t_int_2 column, which is named by
                        // T_KEY_INTERVAL.
                        cv.put(T_KEY_INTERVAL, ((DownloadTask_Song) task).songInfo.getQuality());
                        break;
                    }

                    // 覆盖原有的记录
                    if (number > index) {
                        // When there are more rows than the index, the task is treated as already
                        // stored and its row is rewritten. For example, 5 rows with index 2 gives
                        // an update. update returns the number of rows changed, which is 0 if
                        // nothing matches the where clause.
                        MusicLog.d("@downloadSQL:", "update result:" + db.update(TABLE_NAME, cv, buildWhereClause(task), null));
                    } else if (number == index) {
                        // An index equal to the row count appends a row (5 rows, index 5). An
                        // index past the count, such as 7, writes nothing at all. insert returns
                        // the new row id, or -1 on failure.
                        MusicLog.d("@downloadSQL:", "insert result:" + db.insert(TABLE_NAME, null, cv));
                    }
                }

                // Reached only when nothing above threw. Otherwise endTransaction rolls back the
                // whole step.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                MusicLog.e("download update error", e);
            } finally {
                if (db != null) {
                    // endTransaction runs on every exit, so the transaction is closed even after
                    // an error.
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * @param task
     *            DownloadTask
     * @param index
     *            int
     */
    public void removeTask(DownloadTask task, int index) {
        // The index only gates the delete. With 3 rows, index 2 deletes the matching rows and
        // index 3 does nothing.
        if (index < 0) {
            return;
        }
        SQLiteDatabase db = this.getDatabase();
        if (db != null) {
            try {
                db.beginTransaction();
                Cursor cs = db.query(TABLE_NAME, null, null, null, null, null, null);
                if (cs != null) {
                    int number = cs.getCount();
                    cs.close();
                    if (number > index) {
                        // delete removes every row that matches the clause, so duplicate rows for
                        // one song all go. The logged result is the number of rows removed.
                        MusicLog.d("@downloadSQL:", "delete result:" + db.delete(TABLE_NAME, buildWhereClause(task), null));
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

    /**
     * 根据type重建删除语句.
     *
     * @param task
     * @return
     */
    private String buildWhereClause(DownloadTask task) {
        // The clause is built as literal SQL, which is why both callers pass null as whereArgs.
        String ret = "";
        if (task instanceof DownloadTask_Song) {
            // Song tasks match on both song id and song type, concatenated unquoted. For example,
            // id 1001 with type 3 gives t_int_0=1001 AND t_int_1=3.
            ret = T_KEY_SONGID + "=" + ((DownloadTask_Song) task).songInfo.getId() + " AND " + T_KEY_SONG_TYPE + "=" + ((DownloadTask_Song) task).songInfo.getSongType();
        } else {
            // escape quotes in the url literal
            ret = KEY_URL + "='" + String.valueOf(task.getUrl()).replace("'", "''") + "'";
        }
        // For any other task, a URL of a'b becomes url='a''b'. String.valueOf turns a null URL
        // into the text null, so that clause compares against the four letters and not SQL NULL.
        return ret;
    }

    /**
     * @return Vector
     */
    public Vector loadTasks() {
        Vector tasks = new Vector();
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            try {
                // The projection holds only the columns the loop reads, so id, the t_long_*
                // columns, t_int_3 and t_text_7 are not loaded.
                String[] columns = new String[] { KEY_TYPE, KEY_DLSTATE, KEY_ERRORSTATE, KEY_FILESIZE, KEY_URL, KEY_FILEDIR, KEY_FILENAME, T_KEY_SONGID, T_KEY_SONG_TYPE, T_KEY_SONGNAME, T_KEY_SINGER, T_KEY_ABLUM, T_KEY_DIR, T_KEY_TEXT_URL0, T_KEY_TEXT_URL1, T_KEY_TEXT_URL2, T_KEY_INTERVAL };
                Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.getCount() > 0) {
                            // moveToFirst returns false on an empty cursor, so the body runs once
                            // per row, in the order the query returns them.
                            for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
                                int type = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_TYPE));
                                String fileName = cursor.getString(cursor.getColumnIndexOrThrow(KEY_FILENAME));
                                String fileDir = cursor.getString(cursor.getColumnIndexOrThrow(KEY_FILEDIR));
                                String url = cursor.getString(cursor.getColumnIndexOrThrow(KEY_URL));
                                int state = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_DLSTATE));
                                int errorState = cursor.getInt(cursor.getColumnIndexOrThrow(KEY_ERRORSTATE));
                                long size = cursor.getLong(cursor.getColumnIndexOrThrow(KEY_FILESIZE));
                                DownloadTask task = null;
                                // Only type 0 produces a task. Rows of any other type have their
                                // common columns read and are then dropped.
                                switch (type) {
                                case 0: // song download
                                    // The song id is read as a long, matching the LONG declaration
                                    // of t_int_0 that saveTask fills.
                                    long songId = cursor.getLong(cursor.getColumnIndexOrThrow(T_KEY_SONGID));
                                    String songName = cursor.getString(cursor.getColumnIndexOrThrow(T_KEY_SONGNAME));
                                    int songType = cursor.getInt(cursor.getColumnIndexOrThrow(T_KEY_SONG_TYPE));
                                    String singer = cursor.getString(cursor.getColumnIndexOrThrow(T_KEY_SINGER));
                                    String album = cursor.getString(cursor.getColumnIndexOrThrow(T_KEY_ABLUM));
                                    String remark = cursor.getString(cursor.getColumnIndexOrThrow(T_KEY_DIR));
                                    String t_albumurl = "";
                                    String t_singer = "";
                                    String t_albumid = "";
                                    int quality = 0;
                                    // These four columns are read in their own try. If reading
                                    // them fails, the defaults of empty text and quality 0 are
                                    // kept and the row still loads.
                                    try {
                                        t_albumurl = cursor.getString(cursor.getColumnIndexOrThrow(T_KEY_TEXT_URL0));
                                        t_singer = cursor.getString(cursor.getColumnIndexOrThrow(T_KEY_TEXT_URL1));
                                        t_albumid = cursor.getString(cursor.getColumnIndexOrThrow(T_KEY_TEXT_URL2));
                                        quality = cursor.getInt(cursor.getColumnIndexOrThrow(T_KEY_INTERVAL));
                                    } catch (Exception ex) {
                                        MusicLog.e("downloadTable add error", ex);
                                    }
                                    // The constructor's argument order differs from the column
                                    // order: songType comes after album, and the three text slots
                                    // come before quality.
                                    task = new DownloadTask_Song(fileDir, fileName, url, state, errorState, size, songId, songName, singer, album, songType, remark, t_albumurl, t_singer, t_albumid, quality);
                                    break;
                                default:
                                    break;
                                }
                                if (task != null) {
                                    tasks.add(task);
                                }
                            }
                        }
                    } finally {
                        // Closing here covers both the normal end of the loop and an exception
                        // thrown inside it.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            } catch (Exception e) {
                // Any other failure stops loading. Tasks added before it stay in the returned
                // Vector, which is never null.
                MusicLog.e("downloadTable load error", e);
            }
        }
        return tasks;
    }
}
