/*
 * Keeps a flat list of file paths in the musicScanRecord table. insertPaths appends a batch,
 * getPaths reads every stored path back, and clear empties the table. Each method gets the
 * database from the inherited getDatabase and does nothing, or returns an empty list, when it is
 * null. Failures are logged and swallowed rather than thrown, so a caller cannot tell an empty
 * result from a failed one.
 */
package com.tencent.qqmusiccommon.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqmusiccommon.common.util.MusicLog;

import java.util.ArrayList;
import java.util.List;

public class ScanRecordTable extends ATable
{

    private static final String TAG = "ScanRecordTable";
    private static final String KEY_ID = "id";
    private static final String KEY_PATH = "path";

    public static final String TABLE_NAME = "musicScanRecord";
    /**
     * Each row holds one path; the autoincrement id is selected by getPaths but only the path
     * column is returned.
     */
    public static final String TABLE_CREATE = "create table if not exists "
            + TABLE_NAME + " (" + KEY_ID
            + " INTEGER primary key autoincrement, " + KEY_PATH + " TEXT );";

    public ScanRecordTable(Context context)
    {
        super(context);
    }

    @Override
    public String getTableName()
    {
        return TABLE_NAME;
    }

    public void clear()
    {
        SQLiteDatabase dab = getDatabase();

        if (dab == null)
        {
            return;
        }
        try
        {
            // Because the delete runs in a transaction, a failure leaves the table unchanged:
            // endTransaction without setTransactionSuccessful rolls back.
            dab.beginTransaction();
            dab.execSQL("delete from " + TABLE_NAME);
            dab.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            MusicLog.e(TAG, e);
        }
        finally
        {
            dab.endTransaction();
        }

    }

    public void insertPaths(List<String> paths)
    {
        SQLiteDatabase dab = getDatabase();

        if (dab == null)
        {
            return;
        }
        try
        {
            // All inserts share one transaction, so any exception, including a null list, rolls
            // back the whole batch; duplicate paths are stored as separate rows.
            dab.beginTransaction();
            for (final String path : paths)
            {
                ContentValues values = new ContentValues();

                values.put(KEY_PATH, path);
                dab.insert(TABLE_NAME, null, values);
            }

            dab.setTransactionSuccessful();

        }
        catch (Exception e)
        {
            MusicLog.e(TAG, e);
        }
        finally
        {
            dab.endTransaction();
        }
    }

    public List<String> getPaths()
    {
        List<String> paths = new ArrayList<String>();

        SQLiteDatabase dab = getDatabase();
        Cursor cursor = null;
        if (dab == null)
        {
            return paths;
        }
        try
        {
            String[] keys = new String[] { KEY_ID, KEY_PATH };
            cursor = dab.query(TABLE_NAME, keys, null, null, null, null, null);
            if (cursor == null)
            {
                return paths;
            }
            // moveToFirst is false for an empty table, so the list stays empty; an exception
            // midway returns the paths read so far.
            if (cursor.moveToFirst())
            {
                do
                {
                    paths.add(cursor.getString(cursor
                            .getColumnIndexOrThrow(KEY_PATH)));
                }
                while (cursor.moveToNext());
            }
        }
        catch (Exception e)
        {
            MusicLog.e(TAG, e);
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }

        return paths;

    }

}
