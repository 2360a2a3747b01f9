/*
 * Stores a user's song folders and their song links in SQLite, on top of the song storage the
 * adapter inherits. Folder rows live in User_Folder_table, keyed by uin and folderid, and each
 * folder's songs are link rows in User_Folder_Song_table that join to Song_table on both id and
 * type. Most writes run inside a database transaction that is rolled back when a step fails. For a
 * favourite folder, adding or removing a song also sets or clears the song's songint2 flag.
 * Deleting a folder sets needUpdate, and a later setEnabled(false) then runs cleanOrphanSongs on
 * an UpdateThread over the same database.
 */
package com.tencent.qqmusiccommon.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class UserDBAdapter extends SongDBAdapter
  implements DBStaticDef
{
  public static final String TAG = "UserDBAdapter";
  /**
   * Starts false. deleteUserFolder, removeSongFromFolder, deleteFolderWithSongs, updateFolder and
   * saveFolder return false without touching the database until setEnabled(true) is called; reads
   * and addSongToFolder ignore it.
   */
  private boolean enabled;
  /**
   * Set by deleteUserFolder and removeFolderSongIfExists. It is consumed only by
   * setEnabled(false), and setEnabled(true) clears it, so a pending cleanup is dropped if the
   * adapter is re-enabled first.
   */
  private boolean needUpdate;

  public UserDBAdapter(Context paramContext)
  {
    super(paramContext);
    this.enabled = false;
    this.needUpdate = false;
  }

  /**
   * folderid is aliased to _id, so transFolder(FolderInfo, Cursor) reads the id back under "_id".
   * Any cursor passed to it must come from this projection, because a plain "folderid" column
   * would not be found.
   */
  static String[] getAllFolderKey()
  {
    return new String[] { "uin", "folderid as _id", "foldername", "foldertimetag", "count", "position", "folderupdate", "foldertype" };
  }

  // When disabled after a folder was deleted, orphaned songs are cleaned up in the background.
  public void setEnabled(boolean paramBoolean)
  {
    this.enabled = paramBoolean;
    if (paramBoolean)
    {
      this.needUpdate = false;
      return;
    }
    if (this.needUpdate)
      new UpdateThread(this).start();
    this.needUpdate = false;
  }

  private boolean updateSongFlag(FolderInfo paramFolderInfo, long paramLong, boolean paramBoolean)
  {
    // When isFavoriteFolder() is false the flag is left alone and success is reported, so the caller's
    // transaction still commits.
    if (!paramFolderInfo.isFavoriteFolder())
      return true;
    // With paramBoolean true and paramLong 42 this builds " UPDATE Song_table set songint2 = 1
    // WHERE id = 42". There is no type condition, so every Song_table row with that id is changed,
    // whatever its type.
    String str = " UPDATE Song_table set songint2 = " + (paramBoolean ? "1" : "0") + " WHERE " + "id" + " = " + paramLong;
    try
    {
      this.database.execSQL(str);
      MusicLog.e("TEST", str);
      return true;
    }
    catch (Exception localException)
    {
      MusicLog.e("UserDBAdapter", localException);
    }
    return false;
  }

  public void startTransaction()
  {
    this.database.beginTransaction();
  }

  public void finishTransaction()
  {
    this.database.endTransaction();
  }

  public void markTransactionSuccessful()
  {
    this.database.setTransactionSuccessful();
  }

  /**
   * position is set to the current time in milliseconds, so folders listed ordered by position
   * come out oldest-saved first. updateFolder with null values also rewrites position, which moves
   * that folder to the end of the list.
   */
  public static ContentValues transFolder(FolderInfo paramFolderInfo)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("uin", Long.valueOf(paramFolderInfo.getUin()));
    localContentValues.put("folderid", Long.valueOf(paramFolderInfo.getFolderId()));
    localContentValues.put("foldername", paramFolderInfo.getFolderName());
    localContentValues.put("foldertimetag", Long.valueOf(paramFolderInfo.getUpdateTime()));
    localContentValues.put("count", Integer.valueOf(paramFolderInfo.getSongCount()));
    localContentValues.put("position", Long.valueOf(System.currentTimeMillis()));
    localContentValues.put("folderupdate", Integer.valueOf(paramFolderInfo.getFolderUpdate()));
    localContentValues.put("foldertype", Integer.valueOf(paramFolderInfo.getType()));
    return localContentValues;
  }

  /**
   * The four keys uin, folderid, id and type identify a link row. position is the current time, so
   * a song that is re-added through updateFolderSong moves to the end of position order.
   */
  public ContentValues transFolderSong(FolderInfo paramFolderInfo, SongInfo paramSongInfo)
  {
    ContentValues localContentValues = new ContentValues();
    localContentValues.put("uin", Long.valueOf(paramFolderInfo.getUin()));
    localContentValues.put("folderid", Long.valueOf(paramFolderInfo.getFolderId()));
    localContentValues.put("id", Long.valueOf(paramSongInfo.getId()));
    localContentValues.put("type", Integer.valueOf(paramSongInfo.getSongType()));
    localContentValues.put("position", Long.valueOf(System.currentTimeMillis()));
    return localContentValues;
  }

  /**
   * Reads the current cursor row without moving the cursor. The position column is not copied back
   * into the FolderInfo.
   */
  public static void transFolder(FolderInfo paramFolderInfo, Cursor paramCursor)
  {
    paramFolderInfo.setUin(paramCursor.getLong(paramCursor.getColumnIndex("uin")));
    paramFolderInfo.setFolderId(paramCursor.getLong(paramCursor.getColumnIndex("_id")));
    paramFolderInfo.setFolderName(paramCursor.getString(paramCursor.getColumnIndex("foldername")));
    paramFolderInfo.setUpdateTime(paramCursor.getLong(paramCursor.getColumnIndex("foldertimetag")));
    paramFolderInfo.setSongCount(paramCursor.getInt(paramCursor.getColumnIndex("count")));
    paramFolderInfo.setFolderUpdate(paramCursor.getInt(paramCursor.getColumnIndex("folderupdate")));
    paramFolderInfo.setType(paramCursor.getInt(paramCursor.getColumnIndex("foldertype")));
  }

  /**
   * Removes the folder row and all of its song links in one transaction. The songs themselves stay
   * in Song_table until cleanOrphanSongs runs after the next setEnabled(false).
   */
  public boolean deleteUserFolder(long paramLong1, long paramLong2)
  {
    if (!this.enabled)
      return false;
    this.database.beginTransaction();
    int i = 0;
    try
    {
      i = this.database.delete("User_Folder_table", "uin=" + paramLong1 + " and folderid=" + paramLong2, null);
      if (i < 0)
        return false;
      // i now holds the number of deleted link rows, which is 0 or more. The result is therefore
      // true even when no folder row matched, and false only when an exception rolled the
      // transaction back.
      i = this.database.delete("User_Folder_Song_table", "uin=" + paramLong1 + " and folderid=" + paramLong2, null);
      this.needUpdate = true;
      this.database.setTransactionSuccessful();
    }
    catch (Exception localException)
    {
      MusicLog.e("UserDBAdapter", localException);
      i = -1;
    }
    finally
    {
      this.database.endTransaction();
    }
    return i >= 0;
  }

  /**
   * Matches the existing link on all four key columns and rewrites it, which in effect refreshes
   * only its position. The result is true when at least one row was updated.
   */
  private boolean updateFolderSong(FolderInfo paramFolderInfo, SongInfo paramSongInfo)
  {
    try
    {
      SQLiteDatabase localSQLiteDatabase = this.database;
      ContentValues localContentValues = transFolderSong(paramFolderInfo, paramSongInfo);
      String str1 = toKeyValue("uin", paramFolderInfo.getUin()) + " and " + toKeyValue("folderid", paramFolderInfo.getFolderId()) + " and " + toKeyValue("id", paramSongInfo.getId());
      String str2 = str1 + " and " + toKeyValue("type", paramSongInfo.getSongType());
      int i = localSQLiteDatabase.update("User_Folder_Song_table", localContentValues, str2, null);
      boolean bool1 = false;
      if (i > 0)
        bool1 = true;
      return bool1;
    }
    catch (Exception localException)
    {
      MusicLog.e("UserDBAdapter", localException);
    }
    return false;
  }

  /**
   * The result is false when no link matched, and removeSongFromFolder then rolls back its
   * transaction.
   */
  private boolean deleteFolderSong(FolderInfo paramFolderInfo, long paramLong, int paramInt)
  {
    try
    {
      int i = this.database.delete("User_Folder_Song_table", toKeyValue("uin", paramFolderInfo.getUin()) + " and " + toKeyValue("folderid", paramFolderInfo.getFolderId()) + " and " + toKeyValue("id", paramLong) + " and " + toKeyValue("type", paramInt), null);
      boolean bool1 = false;
      if (i > 0)
        bool1 = true;
      return bool1;
    }
    catch (Exception localException)
    {
      MusicLog.e("UserDBAdapter", localException);
    }
    return false;
  }

  private boolean insertFolderSong(FolderInfo paramFolderInfo, SongInfo paramSongInfo)
  {
    try
    {
      // SQLiteDatabase.insert returns -1 on failure instead of throwing, so both a failed insert
      // and an exception give false.
      long l = this.database.insert("User_Folder_Song_table", null, transFolderSong(paramFolderInfo, paramSongInfo));
      boolean bool1 = false;
      if (l > 0L)
        bool1 = true;
      return bool1;
    }
    catch (Exception localException)
    {
      MusicLog.e("UserDBAdapter", localException);
    }
    return false;
  }

  private boolean deleteFolderSongs(FolderInfo paramFolderInfo)
  {
    try
    {
      // The result is false when the folder had no links, so deleteFolderWithSongs rolls back and
      // returns false for an empty folder.
      int i = this.database.delete("User_Folder_Song_table", toKeyValue("uin", paramFolderInfo.getUin()) + " and " + toKeyValue("folderid", paramFolderInfo.getFolderId()), null);
      boolean bool1 = false;
      if (i > 0)
        bool1 = true;
      return bool1;
    }
    catch (Exception localException)
    {
      MusicLog.e("UserDBAdapter", localException);
    }
    return false;
  }

  private boolean folderExists(FolderInfo paramFolderInfo)
  {
    Cursor localCursor = null;
    try
    {
      // Fetches the full folder projection, but only whether a first row exists is used. Any error
      // counts as "not found".
      localCursor = this.database.query(true, "User_Folder_table", getAllFolderKey(), "uin=" + paramFolderInfo.getUin() + " and folderid=" + paramFolderInfo.getFolderId(), null, null, null, null, null);
      return (localCursor != null) && (localCursor.moveToFirst());
    }
    catch (Exception localException)
    {
      MusicLog.e("UserDBAdapter", localException);
      return false;
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
  }

  private boolean resetSongFlags(FolderInfo paramFolderInfo)
  {
    // Unlike updateSongFlag, this clears songint2 on every Song_table row, not only on this
    // folder's songs.
    if (!paramFolderInfo.isFavoriteFolder())
      return true;
    try
    {
      MusicLog.e("TEST", " UPDATE Song_table set songint2 = 0  WHERE 1 = 1");
      this.database.execSQL(" UPDATE Song_table set songint2 = 0  WHERE 1 = 1");
      return true;
    }
    catch (Exception localException)
    {
      MusicLog.e("UserDBAdapter", localException);
    }
    return false;
  }

  public boolean hasSongs(FolderInfo paramFolderInfo)
  {
    Cursor localCursor = null;
    try
    {
      // queryFolderSongCursor returns null when the folder row is missing, so an unknown folder
      // gives false. Exceptions are not caught here and reach the caller.
      localCursor = queryFolderSongCursor(paramFolderInfo.getUin(), paramFolderInfo.getFolderId(), null);
      return (localCursor != null) && (localCursor.getCount() > 0);
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
  }

  public boolean removeFolderSongIfExists(FolderInfo paramFolderInfo, long paramLong, int paramInt)
  {
    // No enabled check and no transaction. needUpdate is set whenever the folder exists, even if
    // no link matched. The return value reports whether the folder exists, not whether a song was
    // removed.
    boolean bool = folderExists(paramFolderInfo);
    if (bool)
    {
      deleteFolderSong(paramFolderInfo, paramLong, paramInt);
      this.needUpdate = true;
    }
    return bool;
  }

  public boolean removeSongFromFolder(FolderInfo paramFolderInfo, long paramLong, int paramInt)
  {
    if (!this.enabled)
      return false;
    this.database.beginTransaction();
    try
    {
      // An early return inside the try still reaches endTransaction in finally without
      // setTransactionSuccessful, so a failed flag update also undoes the link deletion.
      if ((!deleteFolderSong(paramFolderInfo, paramLong, paramInt)) || (!updateSongFlag(paramFolderInfo, paramLong, false)))
        return false;
      this.database.setTransactionSuccessful();
      return true;
    }
    catch (Exception localException)
    {
      MusicLog.e("UserDBAdapter", localException);
    }
    finally
    {
      this.database.endTransaction();
    }
    return false;
  }

  public boolean deleteFolderWithSongs(FolderInfo paramFolderInfo)
  {
    if (!this.enabled)
      return false;
    this.database.beginTransaction();
    try
    {
      // Only the folder's link rows are deleted here; its User_Folder_table row is kept.
      if ((!deleteFolderSongs(paramFolderInfo)) || (!resetSongFlags(paramFolderInfo)))
        return false;
      this.database.setTransactionSuccessful();
      return true;
    }
    catch (Exception localException)
    {
      MusicLog.e("UserDBAdapter", localException);
    }
    finally
    {
      this.database.endTransaction();
    }
    return false;
  }

  // -1: song could not be saved, 0: existing folder entry updated, 1: otherwise
  public int addOrUpdateFolderSong(FolderInfo paramFolderInfo, SongInfo paramSongInfo)
  {
    // insertOrUpdateSong comes from the parent adapter. A negative id stops the method before any
    // link is written.
    long l = insertOrUpdateSong(paramSongInfo);
    if (l < 0L)
      return -1;
    // If the insert fails (for example, the link already exists), the update path is tried. If
    // both fail, the result is still 1.
    if ((!insertFolderSong(paramFolderInfo, paramSongInfo)) && (updateFolderSong(paramFolderInfo, paramSongInfo)))
      return 0;
    return 1;
  }

  public long addSongToFolder(FolderInfo paramFolderInfo, SongInfo paramSongInfo)
  {
    try
    {
      this.database.beginTransaction();
      try
      {
        int i = addOrUpdateFolderSong(paramFolderInfo, paramSongInfo);
        long l = i;
        // The flag is set and the transaction is committed whatever addOrUpdateFolderSong
        // returned, including -1. The return value of updateSongFlag is not checked. The outer
        // catch covers beginTransaction failing.
        updateSongFlag(paramFolderInfo, paramSongInfo.getId(), true);
        this.database.setTransactionSuccessful();
        return l;
      }
      catch (Exception localException2)
      {
        MusicLog.e("UserDBAdapter", localException2);
      }
      finally
      {
        this.database.endTransaction();
      }
    }
    catch (Exception localException1)
    {
      MusicLog.e("UserDBAdapter", localException1);
    }
    return -1L;
  }

  public boolean updateFolder(FolderInfo paramFolderInfo, ContentValues paramContentValues)
  {
    if (!this.enabled)
      return false;
    // With null values the whole folder is rewritten through transFolder, which includes a new
    // position timestamp.
    long l = this.database.update("User_Folder_table", paramContentValues == null ? transFolder(paramFolderInfo) : paramContentValues, "uin=" + paramFolderInfo.getUin() + " and folderid=" + paramFolderInfo.getFolderId(), null);
    // A count other than exactly 1 is logged, but any positive count is reported as success.
    if (l != 1L)
      MusicLog.i("UserDBAdapter", "update id=" + paramFolderInfo.getUin() + " folderid=" + paramFolderInfo.getFolderId() + " result =" + l);
    if (l > 0L)
      return true;
    return false;
  }

  // Inserts the folder only if it is not stored yet.
  public boolean saveFolder(FolderInfo paramFolderInfo)
  {
    if (!this.enabled)
      return false;
    Cursor localCursor = null;
    long l;
    try
    {
      // An existing uin/folderid pair returns false without writing. Insert failure (-1) and
      // exceptions (mapped to 0) also give false.
      localCursor = this.database.query(true, "User_Folder_table", new String[] { "folderid" }, toKeyValue("uin", paramFolderInfo.getUin()) + " and " + toKeyValue("folderid", paramFolderInfo.getFolderId()), null, null, null, "position", null);
      if ((localCursor != null) && (localCursor.moveToFirst()))
        return false;
      l = this.database.insert("User_Folder_table", null, transFolder(paramFolderInfo));
    }
    catch (Exception localException)
    {
      MusicLog.e("UserDBAdapter", localException);
      l = 0L;
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    return l > 0L;
  }

  public List getUserFolders(long paramLong)
  {
    return getUserFolder(this.database, paramLong);
  }

  /**
   * Static so it can read from any SQLiteDatabase. It returns null, not an empty list, when the
   * user has no folders or the query throws. Otherwise folders come back in ascending position
   * order.
   */
  public static List getUserFolder(SQLiteDatabase paramSQLiteDatabase, long paramLong)
  {
    Cursor localCursor = null;
    ArrayList localArrayList = new ArrayList();
    try
    {
      localCursor = paramSQLiteDatabase.query(true, "User_Folder_table", getAllFolderKey(), "uin=" + paramLong, null, null, null, "position", null);
      if ((localCursor == null) || (!localCursor.moveToFirst()))
        return null;
      if (localCursor.getCount() > 0)
        while (true)
        {
          FolderInfo localFolderInfo = new FolderInfo();
          transFolder(localFolderInfo, localCursor);
          localArrayList.add(localFolderInfo);
          if (!localCursor.moveToNext())
            break;
        }
      return localArrayList;
    }
    catch (Exception localException)
    {
      MusicLog.e("UserDBAdapter", localException);
      return null;
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
  }

  /**
   * The cursor is returned already moved to its first row and is never ordered. An empty result is
   * closed and turned into null. The caller owns a non-null cursor and must close it.
   */
  public Cursor getUserFolderCursor(long paramLong)
  {
    Cursor localCursor = this.database.query(true, "User_Folder_table", getAllFolderKey(), "uin=" + paramLong, null, null, null, null, null);
    if ((localCursor != null) && (!localCursor.moveToFirst()))
    {
      localCursor.close();
      localCursor = null;
    }
    return localCursor;
  }

  /**
   * Returns null when no folder matches. Exceptions reach the caller, and the cursor is still
   * closed in finally.
   */
  public FolderInfo getFolderInfo(long paramLong1, long paramLong2)
  {
    Cursor localCursor = null;
    FolderInfo localFolderInfo = null;
    try
    {
      localCursor = this.database.query(true, "User_Folder_table", getAllFolderKey(), "uin=" + paramLong1 + " and folderid=" + paramLong2, null, null, null, null, null);
      if ((localCursor != null) && (localCursor.moveToFirst()))
      {
        localFolderInfo = new FolderInfo();
        transFolder(localFolderInfo, localCursor);
      }
      return localFolderInfo;
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
  }

  public List getFolderSongList(long paramLong1, long paramLong2)
  {
    return getFolderSongs(this.database, paramLong1, paramLong2);
  }

  /**
   * Returns an empty list, never null, when the folder is missing or has no songs. Because no
   * FolderInfo is passed, the songs are always sorted by name. transSong comes from the parent
   * adapter.
   */
  public static List getFolderSongs(SQLiteDatabase paramSQLiteDatabase, long paramLong1, long paramLong2)
  {
    ArrayList localArrayList = new ArrayList();
    Cursor localCursor = null;
    try
    {
      localCursor = getFolderSongCursor(paramSQLiteDatabase, paramLong1, paramLong2, null);
      if ((localCursor != null) && (localCursor.moveToFirst()))
        do
          localArrayList.add(transSong(localCursor));
        while (localCursor.moveToNext());
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
    return localArrayList;
  }

  public Cursor queryFolderSongCursor(long paramLong1, long paramLong2, FolderInfo paramFolderInfo)
  {
    return getFolderSongCursor(this.database, paramLong1, paramLong2, paramFolderInfo);
  }

  // Returns null if the folder does not exist; fills paramFolderInfo from the folder row when given.
  public static Cursor getFolderSongCursor(SQLiteDatabase paramSQLiteDatabase, long paramLong1, long paramLong2, FolderInfo paramFolderInfo)
  {
    Cursor localCursor = null;
    try
    {
      // This cursor only reads the folder row and is closed in finally. The joined song cursor
      // returned below is a separate object that the caller must close.
      localCursor = paramSQLiteDatabase.query(true, "User_Folder_table", getAllFolderKey(), "uin=" + paramLong1 + " and folderid=" + paramLong2, null, null, null, null, null);
      if (localCursor == null)
        return null;
      boolean bool = localCursor.moveToFirst();
      if (!bool)
        return null;
      if (paramFolderInfo != null)
        transFolder(paramFolderInfo, localCursor);
      // getUin() is the value transFolder writes to the uin column; when a FolderInfo is given and that
      // value read from the folder row is 1, songs come back in folder position order, otherwise
      // sorted by song name.
      String str = ((paramFolderInfo != null) && (paramFolderInfo.getUin() == 1L)) ? "User_Folder_Song_table.position" : "Song_table.name";
      // Since the folder row already matched uin = paramLong1, position order applies exactly when
      // a FolderInfo is passed and paramLong1 is 1. Links join songs on both id and type, and
      // Song_table.fid is exposed as _id.
      return paramSQLiteDatabase.query("User_Folder_Song_table,Song_table", new String[] { "Song_table.id", "Song_table.type", "Song_table.fid as _id", "Song_table.name", "Song_table.singername", "Song_table.albumname", "Song_table.wapdownloadurl", "Song_table.wapliveurl", "Song_table.downloadurl", "Song_table.liveurl", "Song_table.interval", "Song_table.file", "Song_table.err", "Song_table.songint1", "Song_table.songint2" }, toKeyValue("User_Folder_Song_table.uin", paramLong1) + " and " + toKeyValue("User_Folder_Song_table.folderid", paramLong2) + " and " + toKeyValue("User_Folder_Song_table.id", "Song_table.id") + " and " + toKeyValue("User_Folder_Song_table.type", "Song_table.type"), null, null, null, str, null);
    }
    finally
    {
      if (localCursor != null)
        localCursor.close();
    }
  }

  // Deletes every song that no folder references any more.
  private void cleanOrphanSongs()
  {
    // Runs on UpdateThread and uses the same database object as the adapter's other methods.
    this.database.beginTransaction();
    Cursor localCursor1 = null;
    try
    {
      localCursor1 = this.database.query(true, "Song_table", getAllKey(), null, null, null, null, null, null);
      if ((localCursor1 != null) && (localCursor1.moveToFirst()))
      {
        do
        {
          long l = localCursor1.getLong(localCursor1.getColumnIndex("id"));
          int i = localCursor1.getInt(localCursor1.getColumnIndex("type"));
          // One query per song checks whether any link row still has the same id and type. With N
          // songs, that is N lookups inside one transaction.
          Cursor localCursor2 = this.database.query("User_Folder_Song_table", new String[] { "id" }, toKeyValue("id", l) + " and " + toKeyValue("type", i), null, null, null, null, null);
          if ((localCursor2 == null) || (localCursor2.getCount() == 0))
            deleteSong(l, i);
          if (localCursor2 != null)
            localCursor2.close();
        }
        while (localCursor1.moveToNext());
        // Reached only when Song_table has at least one row. An exception part-way through skips
        // this, so every deletion made so far is rolled back.
        this.database.setTransactionSuccessful();
      }
    }
    catch (Exception localException)
    {
      MusicLog.e("UserDBAdapter", localException);
    }
    finally
    {
      this.database.endTransaction();
      if (localCursor1 != null)
        localCursor1.close();
    }
  }

  /**
   * Started only by setEnabled(false) when needUpdate is set. Each deletion-triggered disable
   * starts a new thread.
   */
  public static class UpdateThread extends Thread
  {
    UserDBAdapter adapter;

    public UpdateThread(UserDBAdapter paramUserDBAdapter)
    {
      this.adapter = paramUserDBAdapter;
    }

    @Override
    public void run()
    {
      try
      {
        MusicLog.i("MediaScanner", "UpdateThread start");
        // cleanOrphanSongs handles its own errors. This catch also logs anything thrown outside
        // them, so the thread ends without propagating an exception.
        this.adapter.cleanOrphanSongs();
        MusicLog.i("MediaScanner", "UpdateThread end");
        return;
      }
      catch (Exception localException)
      {
        MusicLog.e("UserDBAdapter", localException);
      }
    }
  }
}
