/*
 * Stores splash-screen entries in a SQLite table and matches rows on the splash id column (sid),
 * not on the autoincrement row key. saveSplashes adds new entries and updates existing ones,
 * deleteSplash removes them, and getSplashes turns every row back into a Splash object. All three
 * methods get the connection from the inherited getDatabase(). Each does nothing when that
 * connection is null. Errors are logged through MusicLog and never thrown to the caller.
 */
package com.tencent.qqmusiccommon.splash.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.db.ATable;
import com.tencent.qqmusiccommon.splash.Splash;

import java.util.Vector;

/**
 * 启动图数据表<br>
 *
 */
public class SplashTable extends ATable{
    
    public static final String TABLE_NAME = "splash";
    
    public static final String KEY_ID = "id";
    public static final String KEY_SPLASH_ID = "sid";
    public static final String KEY_START = "start";
    public static final String KEY_END = "end";
    public static final String KEY_WEIGHT = "weight";
    public static final String KEY_URL = "url";
    public static final String T_KEY_TEXT_ADD0 = "t_text_0";
    public static final String T_KEY_TEXT_ADD1 = "t_text_1";
    public static final String T_KEY_INTEGRE_ADD0 = "t_int_0";
    public static final String T_KEY_INTEGRE_ADD1 = "t_int_1";
    public static final String T_KEY_LONG_ADD0 = "t_long_0";
    public static final String T_KEY_LONG_ADD1 = "t_long_1";

    /**
     * Because of "if not exists", running this statement again on an existing database leaves the
     * table and its rows as they are.
     */
    public static final String TABLE_CREATE = "create table if not exists "+TABLE_NAME 
        + " (" 
        + KEY_ID + " INTEGER primary key autoincrement, "
        + KEY_SPLASH_ID + " LONG ,"
        + KEY_START + " LONG ,"
        + KEY_END + " LONG,"
        + KEY_WEIGHT + " INTEGER,"
        + T_KEY_INTEGRE_ADD0+ " INTEGER ,"
        + T_KEY_INTEGRE_ADD1+ " INTEGER ,"
        + T_KEY_LONG_ADD0+ " LONG ,"
        + T_KEY_LONG_ADD1+ " LONG ,"
        + T_KEY_TEXT_ADD0 + " TEXT,"
        + T_KEY_TEXT_ADD1 + " TEXT,"
        + KEY_URL + " TEXT"
        + ");";

    public SplashTable(Context context) {
        super(context);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
    
    /**
     * 保存一批启动图
     */
    public void saveSplashes(Vector cs) {
        final SQLiteDatabase db = getDatabase();
        if (db != null) {
            try {
                // The whole batch is one transaction. If any row throws, setTransactionSuccessful
                // is skipped, so endTransaction rolls back every row written in this call.
                db.beginTransaction();
                // When cs is null nothing is written and the transaction is never marked
                // successful; it simply ends in the finally block.
                if(cs != null) {
                    for(int i=0; i< cs.size(); i++) {
                        ContentValues v = new ContentValues();
                        Splash c = (Splash)cs.elementAt(i);
                        v.put(KEY_SPLASH_ID, c.id);
                        v.put(KEY_START, c.start);
                        v.put(KEY_END, c.end);
                        v.put(KEY_WEIGHT, c.weight);
                        v.put(KEY_URL, c.url);
                        // The update runs first and the insert only follows it. update returns how
                        // many rows have this sid; only when that is 0 is a new row inserted.
                        // Saving splash 7 twice therefore leaves one row holding the second
                        // values.
                        int index = db.update(TABLE_NAME, v, KEY_SPLASH_ID+"="+c.id, null);
                        if(index < 1) {
                            db.insert(TABLE_NAME, null, v);
                        }
                    }
                    db.setTransactionSuccessful();
                }
            } catch (Exception ex) {
                MusicLog.e("SplashTable update error", ex);
            } finally {
                if (db != null) {
                    // This runs in finally so the transaction is closed on both the success path
                    // and the exception path.
                    db.endTransaction();
                }
            }
        }
    }
    
    /**
     * 移除一个启动图
     */
    public void deleteSplash(long cid) {
        final SQLiteDatabase db = getDatabase();
        if (db != null) {
            try {
                db.beginTransaction();
                // Removes every row whose sid equals cid; when no row matches, nothing changes and
                // no error is logged.
                db.delete(TABLE_NAME, KEY_SPLASH_ID+"="+cid, null);
                db.setTransactionSuccessful();
            } catch (Exception ex) {
                MusicLog.e("SplashTable remove error", ex);
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }
        }
    }
    
    /**
     * 获取启动图列表
     * @return 启动图列表
     */
    public Vector getSplashes() {
        // This vector is always returned and is never null. It is empty when there is no database,
        // no rows, or an error before the first row. After an error partway through, it holds the
        // rows read before it.
        final Vector categorys = new Vector();

        final SQLiteDatabase db = getDatabase();

            Cursor cs = null;
            try {
                if (db != null) {
                    // There is no selection and no ordering, so every row comes back in whatever
                    // order SQLite yields.
                    cs = db.query(TABLE_NAME, new String[] { KEY_SPLASH_ID, KEY_START, KEY_END, KEY_WEIGHT, KEY_URL},
                            null,
                            null, null, null, null);
                    if (cs != null && cs.getCount() > 0) {
                        for (boolean ok = cs.moveToFirst(); ok; ok = cs.moveToNext()) {
                            long cid = cs.getLong(cs.getColumnIndexOrThrow(KEY_SPLASH_ID));
                            long cstart = cs.getLong(cs.getColumnIndexOrThrow(KEY_START));
                            long cend = cs.getLong(cs.getColumnIndexOrThrow(KEY_END));
                            int cweight = cs.getInt(cs.getColumnIndexOrThrow(KEY_WEIGHT));
                            String cUrl = cs.getString(cs.getColumnIndexOrThrow(KEY_URL));
                            Splash c = new Splash(cid, cstart, cend, cweight, cUrl);
                            categorys.add(c);
                        }
                    }
                }
            } catch (final Exception ex) {
                MusicLog.e("SplashTableSQL load error", ex);
            } finally {
                if (cs != null) {
                    // The cursor is closed here even when reading threw.
                    cs.close();
                }
            }
        return categorys;
    }
}
