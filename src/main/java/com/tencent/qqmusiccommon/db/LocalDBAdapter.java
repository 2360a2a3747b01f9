/*
 * Stores songs in Song_table, folders in User_Folder_table and folder membership in
 * User_Folder_Song_table, and reads them back. Folders are told apart by uin: 0 is the single
 * local folder with folder id 0, 1 is the download folder and -1 marks user-made folders. The
 * grouping queries join the link table to Song_table on both id and type and keep only uin 0 and
 * folder id 0, so album, singer and path views cover local songs only. Several folder-changing
 * methods call setEnabled(true) before their work and setEnabled(false) after it. refreshCounts
 * fills the public count fields from the link table.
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LocalDBAdapter extends UserDBAdapter implements DBStaticDef {
	private static final String TAG = "LocalDBAdapter";
	public static final int SIN_LOCAL = 0;
	public static final int SIN_DOWNLOAD = 1;
	public static final int SIN_CUSTOM = -1;
	/**
	 * Shared by all instances; createLocalFolder builds it once and never writes it to the
	 * database.
	 */
	private static FolderInfo localFolder = null; // 本地歌曲
	/**
	 * Stays null until cleanOrphanSongs finds a favorite folder among the custom folders.
	 */
	private static FolderInfo likeFolder = null; // 我最爱听

	/**
	 * This count, downloadSongCount and folderSongCounts are set by refreshCounts and keep stale
	 * values until it runs; folderSongCounts is keyed by custom folder id.
	 */
	public int localSongCount = 0; // 本地歌曲
	public int downloadSongCount = 0; // 下载歌曲
	public HashMap folderSongCounts = new HashMap(); // 自建歌单

	public int albumCount = 0;
	public int singerCount = 0;
	public int dirCount = 0;

	public HashMap albumSongCounts = null;
	public HashMap singerSongCounts = null;
	public HashMap dirSongCounts = null;

	/**
	 * Each grouping kind selects the Song_table column used to group or filter local songs: 1 is
	 * album name, 2 is singer name and 3 is parent path.
	 */
	public static final int TYPE_ALBUM = 1;
	public static final int TYPE_SINGER = 2;
	public static final int TYPE_DIR = 3;

	public LocalDBAdapter(Context context) {
		super(context);
	}

	// ///////////////////////// 本地歌单操作 ////////////////////////////
	public static FolderInfo createLocalFolder() {
		// Lazily builds the one shared in-memory local folder. Uin 0 and folder id 0 match the
		// rows the local queries filter on, and type 100 makes renameFolder refuse it.
		if (localFolder == null) {
			localFolder = new FolderInfo();
			localFolder.setUin(0L);
			localFolder.setFolderId(0L);
			localFolder.setFolderName("localmusic");
			localFolder.setUpdateTime(0L);
			localFolder.setType(100);
			localFolder.setSongCount(0);
		}
		return localFolder;
	}

	public static FolderInfo getLikeFolder() {
		return likeFolder;
	}

	public void cleanOrphanSongs() {
		// Scans only while no favorite folder is cached. With several favorite folders the last
		// one in list order wins, because the loop does not stop at the first match.
		if (likeFolder == null) {
			List folders = getCustomFolders(database);
			Iterator iterator = folders.iterator();
			while (iterator.hasNext()) {
				FolderInfo folder = (FolderInfo) iterator.next();
				if (folder.isFavoriteFolder())
					likeFolder = folder;
			}
		}
	}

	/**
	 * Built in memory only. Uin -1 puts it among the custom folders, type 100 keeps renameFolder
	 * from renaming it, and the folder id is the current time in milliseconds.
	 */
	public static FolderInfo createDefaultCustomList() {
		FolderInfo folder = new FolderInfo();
		folder.setUin(-1L);
		folder.setFolderId(System.currentTimeMillis());
		folder.setFolderName("我最爱听");
		folder.setUpdateTime(System.currentTimeMillis());
		folder.setType(100);
		folder.setSongCount(0);
		return folder;
	}

	/**
	 * Same as the default list but with uin 1, the value getDownloadFolder looks up.
	 */
	public static FolderInfo createDownloadFolder() {
		FolderInfo folder = new FolderInfo();
		folder.setUin(1L);
		folder.setFolderId(System.currentTimeMillis());
		folder.setFolderName("我的下载");
		folder.setUpdateTime(System.currentTimeMillis());
		folder.setType(100);
		folder.setSongCount(0);
		return folder;

	}

	/**
	 * Returns null without touching the database for a null or blank name, and also when
	 * saveFolder reports failure. The caller's type is stored as given.
	 */
	public FolderInfo createCustomFolderWithType(String folderName, int i) {
		boolean res = true;
		FolderInfo folder = null;
		if (folderName == null || folderName.trim().length() == 0)
			res = false;
		if (res) {
			folder = new FolderInfo();
			folder.setUin(-1L);
			folder.setFolderId(System.currentTimeMillis());
			folder.setFolderName(folderName);
			folder.setUpdateTime(System.currentTimeMillis());
			folder.setType(i);
			folder.setSongCount(0);
			this.setEnabled(true);
			if (!saveFolder(folder))
				folder = null;
			this.setEnabled(false);
		}

		return folder;
	}

	/*
	 * 创建自建歌单（普通自建歌单）
	 */
	public FolderInfo createCustomFolder(String folderName) {
		return createCustomFolderWithType(folderName, 101);
	}

	/*
	 * 改变歌单名称
	 */
	public boolean renameFolder(FolderInfo folder, String newName) {
		// Rejects a null, blank or unchanged name and any type-100 folder (local, download,
		// default list). The other columns are rewritten from the folder object as it stands, and
		// position takes the update time.
		if (newName == null || folder.getType() == 100
				|| newName.trim().length() == 0
				|| newName.equals(folder.getFolderName()))
			return false;
		setEnabled(true);
		try {
			ContentValues values = new ContentValues();
			values.put("uin", Long.valueOf(folder.getUin()));
			values.put("folderid", Long.valueOf(folder.getFolderId()));
			values.put("foldername", newName);
			values.put("foldertimetag", Long.valueOf(folder.getUpdateTime()));
			values.put("count", Integer.valueOf(folder.getSongCount()));
			values.put("position", Long.valueOf(folder.getUpdateTime()));
			values.put("folderupdate", Integer.valueOf(folder.getFolderUpdate()));
			return updateFolder(folder, values);
		} catch (Exception e) {
			MusicLog.e(TAG, e);
		} finally {
			setEnabled(false);
		}
		return false;
	}

	public boolean deleteFolder(long uin, long folderId) {
		setEnabled(true);
		try {
			// An exception returns false, and setEnabled(false) runs in either case.
			boolean b = deleteUserFolder(uin, folderId);
			return b;
		} catch (Exception e) {
			MusicLog.e(TAG, e);
		} finally {
			setEnabled(false);
		}
		return false;
	}

	public static List getCustomFolders(SQLiteDatabase db) {
		// Custom folders are the ones stored with uin -1.
		return getUserFolder(db, -1L);
	}

	public List getCustomFolderList() {
		return getUserFolders(-1L);
	}

	public FolderInfo getDownloadFolder() {
		// Only the first uin 1 folder is used; null when none is stored.
		List list = getUserFolders(1L);
		if (list != null && list.size() > 0) {
			return (FolderInfo) list.get(0);
		}
		return null;
	}

	public long addSongToLocalFolder(SongInfo song) {
		return addSongToFolder(createLocalFolder(), song);
	}

	public List getLocalSongs() {
		List songs = new ArrayList();
		Cursor c = null;
		try {
			// Always returns a list, empty when there are no rows or on error. Only songs with a file
			// path count; online songs without a file are left out.
			c = database.query(true, "Song_table", getLocalKey(), "file is not null and file != ''", null, null, null, null, null);
			if (c != null && c.getCount() > 0) {
				// Sized to the row count up front so the list does not grow while it is filled.
				songs = new ArrayList(c.getCount());
				c.moveToFirst();
				while (!c.isAfterLast()) {
					SongInfo song = transLocalSong(c);
					songs.add(song);
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			MusicLog.e(TAG, e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return songs;
	}

	/**
	 * Keeps, in their original order, the songs whose folder equals no entry in fileList (a list of
	 * folder paths).
	 */
	public List filterSongsByName(List songList, List fileList) {
		List localSongList = new ArrayList();
		for (Iterator iterator = songList.iterator(); iterator.hasNext();) {
			SongInfo song = (SongInfo) iterator.next();
			boolean isExist = false;
			for (Iterator iterator2 = fileList.iterator(); iterator2.hasNext();) {
				String file = (String) iterator2.next();
				if (song.getFileDirectory().equals(file)) {
					isExist = true;
				}
			}
			if (!isExist) {
				localSongList.add(song);
			}
		}
		return localSongList;
	}

	/**
	 * The id of the Song_table row of the song's type that holds the song's file, else -1.
	 */
	public long querySongId(SongInfo song) {
		long id = -1L;
		Cursor c = null;
		try {
			c = database.query("Song_table", new String[] { "id" }, "file=? and type=?",
					new String[] { song.getFilePath(), String.valueOf(song.getSongType()) }, null, null, null);
			if (c != null && c.moveToFirst())
				id = c.getLong(0);
		} catch (Exception e) {
			MusicLog.e(TAG, e);
		} finally {
			if (c != null)
				c.close();
		}
		return id;
	}

	public long updateFolderSong(FolderInfo folder, SongInfo song) {
		return addSongToFolder(folder, song);
	}

	public boolean deleteSongFromAllFolders(SongInfo song) {
		boolean b = false;
		try {
			// Removes the song's links from local (0), custom (-1) and download (1) folders,
			// matched on both id and type.
			StringBuilder where = new StringBuilder();
			where.append("uin IN (");
			where.append("0").append(",");
			where.append("-1").append(",");
			where.append("1").append(")");
			where.append(AND).append(toKeyValue("id", song.getId()));
			where.append(AND).append(toKeyValue("type", song.getSongType()));
			int rows = database.delete("User_Folder_Song_table", where.toString(), null);
			// The result reflects only this delete; the cleanup below does not change it, and an
			// exception just logs and returns the value reached so far.
			if (rows > 0)
				b = true;
			// 检查在其他歌单有没有收藏
			StringBuilder w = new StringBuilder();
			w.append(toKeyValue("id", song.getId()));
			w.append(AND).append(toKeyValue("type", song.getSongType()));
			Cursor c = database.query("User_Folder_Song_table", new String[] { "id" }, w.toString(), null, null, null, null, null);
			// If no link is left under any uin the song row is deleted; if some other folder still
			// holds the song, only its file path is cleared and saved.
			if (c == null || c.getCount() == 0) {
				deleteSong(song.getId(), song.getSongType());
			} else {
				song.setFilePath("");
				updateSongFull(song);
			}
			if (c != null)
				c.close();
		} catch (Exception e) {
			MusicLog.e(TAG, e);
		}
		return b;
	}

	public boolean deleteFolderSongs(FolderInfo folder) {
		setEnabled(true);
		boolean b = false;
		try {
			// A false result is logged; an exception also gives false.
			b = deleteFolderWithSongs(folder);
			if (!b)
				MusicLog.e(TAG, "[LocalDBAdapter]clear fail.");

		} catch (Exception e) {
			MusicLog.e(TAG, e);
			b = false;
		} finally {
			setEnabled(false);
		}
		return b;
	}

	public boolean removeSongFromFolder(FolderInfo f, SongInfo song, boolean clearFilePath) {
		boolean b = false;
		setEnabled(true);
		// A null song returns false without touching the database.
		if (song != null) {
			try {
				// The path is blanked and saved before the link is removed, so it stays cleared
				// even if unlinking fails.
				if (clearFilePath) {
					song.setFilePath("");
					updateSongFull(song);
				}
				b = removeSongFromFolder(f, song.getId(), song.getSongType());
				if (!b)
					MusicLog.e(TAG, (new StringBuilder()).append("[LocalDBAdapter]delete file id={").append(song.getId()).append(" type=")
							.append(song.getSongType()).append("}fail.").toString());
			} catch (Exception e) {
				MusicLog.e(TAG, e);
			} finally {
				setEnabled(false);
			}
		} else {
			setEnabled(false);
		}

		return b;
	}

	public boolean removeSongFromLocalFolder(SongInfo song, boolean clearFilePath) {
		return removeSongFromFolder(createLocalFolder(), song, clearFilePath);
	}

	public Cursor getLocalSongCursor() {
		// All songs of the local folder, uin 0 and folder id 0, with no further filter.
		return queryFolderSongCursor(0L, 0L, null);
	}

	public Cursor getSingerFolderCursor() {
		return queryGroupedCursor(TYPE_SINGER);
	}

	public Cursor getAlbumFolderCursor() {
		return queryGroupedCursor(TYPE_ALBUM);
	}

	public Cursor getDirFolderCursor() {
		return queryGroupedCursor(TYPE_DIR);
	}

	/**
	 * Maps each group value to its number of local songs; for example, three local songs with
	 * albums A, A and B give {A=2, B=1}. Returns null, not an empty map, when nothing matches or
	 * the query throws.
	 */
	public HashMap getGroupedCounts(int type) {
		HashMap table = null;
		String column = null;
		if (type == TYPE_ALBUM)
			column = KEY_ALBUM_NAME;
		else if (type == TYPE_SINGER)
			column = KEY_SINGER_NAME;
		else if (type == TYPE_DIR)
			column = KEY_SONG_PARENT_PATH;
		// Joining on both id and type keeps a link from matching a Song_table row of another type
		// that has the same id.
		String sql = (new StringBuilder()).append(" select count(*) ").append(",").append(column)
				.append(" from User_Folder_Song_table,Song_table where ").append(toKeyValue("User_Folder_Song_table.uin", 0))
				.append(AND).append(toKeyValue("User_Folder_Song_table.folderid", 0)).append(AND)
				.append(toKeyValue("User_Folder_Song_table.id", "Song_table.id")).append(AND).append(toKeyValue("User_Folder_Song_table.type", "Song_table.type"))
				.append(" group by ").append(column).toString();
		Cursor c = null;
		try {
			c = database.rawQuery(sql, null);
			if (c != null && c.getCount() > 0) {
				table = new HashMap();
				c.moveToFirst();
				while (!c.isAfterLast()) {
					table.put(c.getString(1), Integer.valueOf(c.getInt(0)));
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			MusicLog.e(TAG, e);
			table = null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return table;
	}

	public int getDistinctGroupCount(int type) {
		// Returns 0 both when there is no row and when the query fails, so callers cannot tell an
		// empty library from an error.
		int count = 0;
		Cursor c = null;
		String column = null;
		if (type == TYPE_ALBUM)
			column = KEY_ALBUM_NAME;
		else if (type == TYPE_SINGER)
			column = KEY_SINGER_NAME;
		else if (type == TYPE_DIR)
			column = KEY_SONG_PARENT_PATH;
		String sql = (new StringBuilder()).append(" select count(distinct(").append(column).append("))")
				.append(" from User_Folder_Song_table,Song_table where ").append(toKeyValue("User_Folder_Song_table.uin", 0))
				.append(AND).append(toKeyValue("User_Folder_Song_table.folderid", 0)).append(AND)
				.append(toKeyValue("User_Folder_Song_table.id", "Song_table.id")).append(AND).append(toKeyValue("User_Folder_Song_table.type", "Song_table.type"))
				.toString();
		try {
			c = database.rawQuery(sql, null);
			if (c != null && c.moveToFirst()) {
				count = c.getInt(0);
			}
		} catch (Exception e) {
			MusicLog.e(TAG, e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return count;
	}

	/**
	 * Returns null unless the local folder row exists in User_Folder_table. The lookup cursor is
	 * closed here, but the returned cursor belongs to the caller, who must close it.
	 */
	private Cursor queryGroupedCursor(int type) {
		Cursor folderSongCursor = null;
		String column = null;
		String selection = null;
		String[] selectionArgs = null;
		Cursor c2 = null;
		try {
			folderSongCursor = database.query(true, "User_Folder_table", getAllFolderKey(), "uin=0 and folderid=0", null, null, null, null, null);
			if (folderSongCursor != null && folderSongCursor.moveToFirst()) {
				if (type == TYPE_ALBUM)
					column = KEY_ALBUM_NAME;
				else if (type == TYPE_SINGER)
					column = KEY_SINGER_NAME;
				else if (type == TYPE_DIR)
					column = KEY_SONG_PARENT_PATH;
				// Aliasing the group value as _id gives the result the column CursorAdapter needs.
				// The distinct query ordered by that column then lists each album, singer or path
				// once, sorted.
				String columns[] = { (new StringBuilder()).append("Song_table").append(".").append(column).append(" as _id").toString() };
				selection = (new StringBuilder()).append(toKeyValue("User_Folder_Song_table.uin", 0)).append(AND)
						.append(toKeyValue("User_Folder_Song_table.folderid", 0)).append(AND)
						.append(toKeyValue("User_Folder_Song_table.id", "Song_table.id")).append(AND).append(toKeyValue("User_Folder_Song_table.type", "Song_table.type")).toString();
				c2 = database.query(true, "User_Folder_Song_table,Song_table", columns, selection, selectionArgs, null, null, (new StringBuilder()).append("Song_table").append(".").append(column).toString(), null);
			}
		} catch (Exception e) {
			MusicLog.e(TAG, e);
		} finally {
			if (folderSongCursor != null)
				folderSongCursor.close();
		}
		return c2;
	}

	public Cursor getSingerSongs(String singer) {
		return querySongsByGroup(TYPE_SINGER, singer);
	}

	public Cursor getAlbumSongs(String album) {
		return querySongsByGroup(TYPE_ALBUM, album);
	}

	public Cursor getDirSongs(String path) {
		return querySongsByGroup(TYPE_DIR, path);
	}

	/**
	 * Returns the local songs whose album, singer or parent path equals key, in link position
	 * order, or null when the local folder row is missing or the query throws. The caller must
	 * close the cursor.
	 */
	private Cursor querySongsByGroup(int type, String key) {
		Cursor c = null;
		Cursor folderSongCursor = null;
		String column = null;
		String selection = null;
		// A null or blank key keeps this empty-string argument, so it matches only songs whose
		// column holds exactly '' and never ones holding NULL.
		String selectionArgs[] = { "" };
		try {
			if (key != null && key.trim().length() != 0)
				selectionArgs = (new String[] { key });
			folderSongCursor = database.query(true, "User_Folder_table", getAllFolderKey(), (new StringBuilder()).append(toKeyValue("uin", 0)).append(AND)
					.append(toKeyValue("folderid", 0)).toString(), null, null, null, null, null);
			if (folderSongCursor != null && folderSongCursor.moveToFirst()) {
				if (type == TYPE_ALBUM)
					column = KEY_ALBUM_NAME;
				else if (type == TYPE_SINGER)
					column = KEY_SINGER_NAME;
				else if (type == TYPE_DIR)
					column = KEY_SONG_PARENT_PATH;
				// fid is aliased as _id so the song cursor can back a CursorAdapter.
				String records[] = { "Song_table.id", "Song_table.type", "Song_table.fid as _id", "Song_table.name", "Song_table.singername", "Song_table.albumname",
						"Song_table.wapdownloadurl", "Song_table.wapliveurl", "Song_table.downloadurl", "Song_table.liveurl", "Song_table.interval",
						"Song_table.file", "Song_table.err", "Song_table.parentPath", "Song_table.songint2" };
				selection = (new StringBuilder()).append(toKeyValue((new StringBuilder()).append("Song_table").append(".").append(column).toString(), "?")).append(AND)
						.append(toKeyValue("User_Folder_Song_table.uin", 0)).append(AND)
						.append(toKeyValue("User_Folder_Song_table.folderid", 0)).append(AND)
						.append(toKeyValue("User_Folder_Song_table.id", "Song_table.id")).append(AND).append(toKeyValue("User_Folder_Song_table.type", "Song_table.type")).toString();
				c = database.query((new StringBuilder()).append("User_Folder_Song_table").append(",").append("Song_table").toString(), records, selection, selectionArgs, null, null,
						"User_Folder_Song_table.position", null);
			}
		} catch (Exception e) {
			MusicLog.e(TAG, e);
		} finally {
			if (folderSongCursor != null)
				folderSongCursor.close();
		}
		return c;
	}

	public void insertSong(SongInfo song, boolean addSong) {
		// The song row is inserted only when addSong is true, but the local-folder link is always
		// inserted. With addSong false the Song_table row must already exist for the join queries
		// to see the song.
		if (addSong) {
			database.insert("Song_table", null, SongDBAdapter.transSong(song, false));
		}
		database.insert("User_Folder_Song_table", null, transFolderSong(createLocalFolder(), song));
	}

	/**
	 * Builds a comma-separated id list that ends in -1; for example, ids 5 and 7 give "5,7,-1".
	 * The trailing -1 follows the last comma and keeps an empty list valid inside IN ( ).
	 */
	private static String getSongIds(List list) {
		String songIds = "";
		for (int i = 0; i < list.size(); i++) {
			songIds += ((SongInfo) list.get(i)).getId() + ",";
		}
		songIds += -1;
		return songIds;
	}

	/**
	 * Removes every link in folder id 0 whose song id is not listed, whatever its uin or type. An
	 * empty list gives NOT IN (-1), which clears all folder-0 links.
	 */
	public void deleteSongsNotInFolder(List songList) {
		if (songList == null) {
			return;
		}

		String songIds = getSongIds(songList);
		String sql2 = "DELETE FROM User_Folder_Song_table WHERE " + toKeyValue("folderid", 0) + " and id NOT IN ( " + songIds + ")";
		database.execSQL(sql2);
	}

	/**
	 * Only custom-folder links (uin -1) are removed, in any folder and of any type.
	 */
	public void deleteSongs(List songList) {
		if (songList == null || songList.size() == 0) {
			return;
		}
		String songIds = getSongIds(songList);
		String sql2 = "DELETE FROM User_Folder_Song_table WHERE " + toKeyValue("uin", -1) + " and id IN ( " + songIds + ")";
		database.execSQL(sql2);
	}

	/**
	 * Sets songint2 to 1 on every Song_table row with a listed id, of any type; the finished SQL
	 * is written to the error log.
	 */
	public static void updateSongsLiked(SQLiteDatabase database, List songList) {
		if (songList == null || songList.size() == 0) {
			return;
		}

		String songIds = getSongIds(songList);
		String sql2 = " UPDATE Song_table set songint2 = 1  WHERE id IN ( " + songIds + ")";
		MusicLog.e("TEST", sql2);
		database.execSQL(sql2);
	}

	public void deleteLocalSong(SongInfo song) {
		// Only type 0 rows are touched: first the Song_table row, then its folder-0 link.
		String sql1 = "DELETE FROM Song_table WHERE " + toKeyValue("type", 0) + " and " + toKeyValue("id", song.getId());
		String sql2 = "DELETE FROM User_Folder_Song_table WHERE " + toKeyValue("type", 0) + " and " + toKeyValue("folderid", 0) + " and " + toKeyValue("id", song.getId());
		MusicLog.d("LocalDBAdapter", (new StringBuilder()).append("[deleteLocalFolderSong]:").append(sql1).toString());
		MusicLog.d("LocalDBAdapter", (new StringBuilder()).append("[deleteLocalFolderSong]:").append(sql2).toString());
		database.execSQL(sql1);
		database.execSQL(sql2);
	}

	/**
	 * Recounts links per uin and folder id. Rows with uin 0 or 1 overwrite the matching counter,
	 * so a later group replaces an earlier one, uin -1 counts are keyed by folder id, and other
	 * uins are ignored.
	 */
	public void refreshCounts() {
		Cursor c = null;
		String sql;
		try {
			sql = " select count(*) as cnt , uin, folderid from User_Folder_Song_table group by uin , folderid ";
			c = database.rawQuery(sql, null);
			// Counters are reset only once the query returns a cursor, so if rawQuery throws the
			// old values stay.
			if (c != null) {
				localSongCount = 0;
				downloadSongCount = 0;
				folderSongCounts.clear();
				// On an empty result moveToFirst fails and isAfterLast is true, so the loop is
				// skipped and every count stays at zero.
				c.moveToFirst();
				while (!c.isAfterLast()) {
					long uin = c.getLong(1);
					long folderId = c.getLong(2);
					if (uin == 0L)
						localSongCount = c.getInt(0);
					else if (uin == 1L)
						downloadSongCount = c.getInt(0);
					else if (uin == -1L)
						folderSongCounts.put(folderId, Integer.valueOf(c.getInt(0)));
					c.moveToNext();
				}

			}
		} catch (Exception e) {
			MusicLog.e(TAG, e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
}
