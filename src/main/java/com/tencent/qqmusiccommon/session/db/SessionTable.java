/*
 * SQLite table that keeps one session row with uid and sid columns, built on ATable for database
 * access. saveSession updates the row with id 1 when the table has any row and inserts one
 * otherwise. loadSession reads the first row's uid into a new Session. Both methods return their
 * failure value, -1 or null, when no database is available or an exception is caught.
 */
package com.tencent.qqmusiccommon.session.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.db.ATable;
import com.tencent.qqmusiccommon.session.Session;

public class SessionTable extends ATable {

    public static final String TABLE_NAME = "session";
    public static final String KEY_ID = "id";
    public static final String KEY_UID = "uid";
    public static final String KEY_SID = "sid";
    /**
     * The id column autoincrements, so the first row inserted into an empty table gets id 1. Later
     * saves then update that row through the id=1 condition.
     */
    public static final String TABLE_CREATE = "create table if not exists " + TABLE_NAME
            + " (id INTEGER primary key autoincrement, uid TEXT ,sid TEXT);";

    private final String TAG = "SessionTable";

    public SessionTable(Context context) {
        super(context);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Returns -1 when there is no database or an exception is caught. Otherwise it returns the
     * update's affected-row count or the insert's row id, for example 1 for the first save.
     */
    public long saveSession(Session oSession) {
        SQLiteDatabase db = getDatabase();
        long result = -1;
        Cursor c = null;
        if (db != null) {
            try {
                ContentValues initialValues = new ContentValues();

                initialValues.put(KEY_UID, oSession.getUserId());
                initialValues.put(KEY_SID, oSession.getSid());
                // All rows are queried only to test the count; any row at all sends the save down
                // the update path.
                c = db.query(TABLE_NAME, null, null, null, null, null, null);
                db.beginTransaction();
                if (c != null && c.getCount() > 0) {
                    result = db.update(TABLE_NAME, initialValues, KEY_ID + "=1", null);
                } else {
                    result = db.insert(TABLE_NAME, null, initialValues);
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                MusicLog.e(TAG, e);
            } finally {
                if (c != null)
                    c.close();
                // Checked because an exception thrown before beginTransaction leaves no
                // transaction to end.
                if (db.inTransaction())
                    db.endTransaction();
            }
        }
        return result;
    }

    /**
     * Returns null when there is no database, the table is empty or an exception occurs. Only uid
     * is copied into the result, so its sid and other fields keep the constructor's AppConfig
     * values.
     */
    public Session loadSession() {
        SQLiteDatabase db = getDatabase();
        Session oSession = null;
        if (db != null) {
            try {
                String[] columns =
                    new String[] {
                        KEY_UID, KEY_SID
                    };
                Cursor cursor = db.query(TABLE_NAME, columns, null, null, null, null, null);

                if (cursor != null) {

                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();

                        // Throws if the uid column is absent, and the catch below turns that into
                        // a null result.
                        int uidColumnIndex = cursor.getColumnIndexOrThrow(KEY_UID);
                        String uid = cursor.getString(uidColumnIndex);

                        oSession = new Session();
                        oSession.setUserId(uid);
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                MusicLog.e(TAG, e);
                return null;
            }
        }
        return oSession;
    }
}
