/*
 * Creates and migrates the app's SQLite database "QQMusic" through the SQLiteOpenHelper callbacks.
 * On a fresh install, onCreate builds the tables with createTables and then seeds the local,
 * default and download folder rows. On a version bump, onUpgrade runs every step whose range
 * covers the old-to-new span, in ascending order, so going from 1 to 6 runs all five steps. When
 * no step applies, every table is dropped and rebuilt through onCreate. The target version comes
 * from AppConfig.getDBVersion(), so a new step here must go together with raising that value.
 */
package com.tencent.qqmusiccommon.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.online.NetPageManager;
import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.skin.protocol.DownloadSkinTable;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Song rows are keyed by the pair (id, type), so one id can appear once per type.
	 */
	private static final String CREATE_TABLE_SONG = "create table Song_table (id long not null, type integer not null, fid long not null, name text not null, singername text, albumname text, wapdownloadurl text , wapliveurl text, downloadurl text, liveurl text, interval integer, file text, err integer,parentPath text, songint1 integer,songint2 integer,PRIMARY KEY (id,type));";
	/**
	 * Column order matters here: updateVersion1To2 fills this table with a positional SELECT of
	 * exactly nine values.
	 */
	private static final String CREATE_TABLE_FOLDER = "create table User_Folder_table (uin long not null, folderid long not null, foldername text, foldertimetag interger, position long, count int, folderupdate int, foldertype int, userint1 integer,PRIMARY KEY (uin,folderid));";
	/**
	 * Links a folder (uin, folderid) to a song (id, type), with position holding its place in the
	 * folder.
	 */
	private static final String CREATE_TABLE_FOLDER_SONG = "create table User_Folder_Song_table (uin long not null, folderid long not null, id long not null, type integer not null, position long, PRIMARY KEY (uin,folderid, id, type));";
	/**
	 * From here on the tables use "if not exists", so running a statement again keeps the table
	 * and its rows. The three tables above are instead dropped first by createTables.
	 */
	private static final String CREATE_TABLE_SESSION = "create table if not exists session (id INTEGER primary key autoincrement, uid TEXT ,sid TEXT);";
	private static final String CREATE_TABLE_CACHE = "create table if not exists onlinecache (id INTEGER primary key autoincrement, name TEXT ,weights INTEGER ,time LONG ,totalNum INTEGER ,subDir TEXT ,xmlContent BLOB);";
	private static final String CREATE_TABLE_SEARCH_HISTORY = "create table if not exists searchhistory (id INTEGER primary key autoincrement, searchvalue TEXT);";
	private static final String CREATE_TABLE_DOWNLOADS = "create table if not exists downloads (id INTEGER primary key autoincrement, type INTEGER ,state INTEGER ,errorstate INTEGER ,size LONG,url TEXT ,t_int_0 LONG ,t_int_1 INTEGER ,t_int_2 INTEGER ,t_int_3 INTEGER ,t_long_0 LONG ,t_long_1 LONG ,t_long_2 LONG ,t_text_0 TEXT,t_text_1 TEXT,t_text_2 TEXT,t_text_3 TEXT,t_text_4 TEXT,t_text_5 TEXT,t_text_6 TEXT,t_text_7 TEXT,filedir TEXT,filename TEXT);";
	private static final String CREATE_TABLE_USER_STATISTICS = "create table if not exists UserStatistics (id INTEGER primary key autoincrement, value TEXT);";
	private static final String CREATE_TABLE_MUSIC_SCAN_RECORD = "create table if not exists musicScanRecord (id INTEGER primary key autoincrement, path TEXT );";
	private static final String CREATE_TABLE_SPLASH = "create table if not exists splash (id INTEGER primary key autoincrement, sid LONG ,start LONG ,end LONG,weight INTEGER,t_int_0 INTEGER ,t_int_1 INTEGER ,t_long_0 LONG ,t_long_1 LONG ,t_text_0 TEXT,t_text_1 TEXT,url TEXT);";

	DatabaseHelper(Context context) {
		// A null cursor factory makes SQLite use its default one.
		super(context, "QQMusic", null, AppConfig.getDBVersion());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		MusicLog.i("DBManager", "[DatabaseHelper]CreateDB :Song_table");
		// The tables must exist before the folder rows below can be inserted.
		createTables(db);
		// 创建本地音乐歌单
		insertLocalFolder(db);
		// 创建默认歌单和下载歌单
		insertDefaultFolders(db);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		MusicLog.i("DBManager", "Upgrading database from version " + oldVersion + " to " + newVersion);
		// Stays false only when none of the range checks below matched.
		boolean r = false;
		// These are separate ifs, not else-if, so the steps chain. For example, old=3 and new=5
		// runs updateVersion3To4 and then updateVersion4To5, skipping the first two.
		if (oldVersion <= 1 && newVersion >= 2) {
			updateVersion1To2(db);
			r = true;
		}
		if (oldVersion <= 2 && newVersion >= 3) {
			updateVersion2To3(db);
			r = true;
		}
		if (oldVersion <= 3 && newVersion >= 4) {
			updateVersion3To4(db);
			r = true;
		}
		if (oldVersion <= 4 && newVersion >= 5) {
			updateVersion4To5(db);
			r = true;
		}
		if (oldVersion <= 5 && newVersion >= 6) {
			updateVersion5To6(db);
			r = true;
		}
		
		// For example, old=6 and new=7 matches no step, so all data is discarded and the schema is
		// recreated.
		if (!r) {// 没有可执行的升级步骤，直接重建数据库
			resetDatabase(db);
		}
	}

	private void resetDatabase(SQLiteDatabase db) {
		// The scan-media flag is raised before the song data is dropped.
		MusicPreferences.getMusicPreferences().setScanMedia(true); 
		// 清空旧数据
		db.execSQL("DROP TABLE IF EXISTS Song_table");
		db.execSQL("DROP TABLE IF EXISTS User_Folder_table");
		db.execSQL("DROP TABLE IF EXISTS User_Folder_Song_table");
		db.execSQL("DROP TABLE IF EXISTS session");
		db.execSQL("DROP TABLE IF EXISTS onlinecache");
		db.execSQL("DROP TABLE IF EXISTS searchhistory");
		db.execSQL("DROP TABLE IF EXISTS downloads");
		db.execSQL("DROP TABLE IF EXISTS UserStatistics");
		db.execSQL("DROP TABLE IF EXISTS musicScanRecord");
		db.execSQL("DROP TABLE IF EXISTS splash");
		// onCreate recreates the schema and seeds the local, default and download folders again.
		this.onCreate(db);
	}
	
	/**
	 * 升级数据库从版本2升级到版本3
	 */
	private void updateVersion2To3(SQLiteDatabase db) {
		// When upgrading from 1, updateVersion1To2 has already created these two tables through
		// createTables. Both statements use "if not exists", so running them again here does not
		// fail.
		db.execSQL(CREATE_TABLE_MUSIC_SCAN_RECORD);
		db.execSQL(CREATE_TABLE_SPLASH);
	}

	private void createTables(SQLiteDatabase db) {
		// Dropping first lets updateVersion1To2 reuse this method after renaming the old tables
		// away; at that point the drop finds nothing.
		String dropTable = "DROP TABLE IF EXISTS  Song_table";
		db.execSQL(dropTable);
		MusicLog.i("DBManager", "[DatabaseHelper]CreateDB :" + dropTable);
		MusicLog.i("DBManager", "[DatabaseHelper]CreateDB :Song_table");
		MusicLog.i("DBManager", "[DatabaseHelper]CreateDB :" + CREATE_TABLE_SONG);
		db.execSQL(CREATE_TABLE_SONG);

		dropTable = "DROP TABLE IF EXISTS  User_Folder_table";
		db.execSQL(dropTable);
		MusicLog.i("DBManager", "[DatabaseHelper]CreateDB :" + dropTable);
		MusicLog.i("DBManager", "[DatabaseHelper]CreateDB :User_Folder_table");
		MusicLog.i("DBManager", "[DatabaseHelper]CreateDB :" + CREATE_TABLE_FOLDER);
		db.execSQL(CREATE_TABLE_FOLDER);

		dropTable = "DROP TABLE IF EXISTS  User_Folder_Song_table";
		db.execSQL(dropTable);
		MusicLog.i("DBManager", "[DatabaseHelper]CreateDB :" + dropTable);
		MusicLog.i("DBManager", "[DatabaseHelper]CreateDB :User_Folder_Song_table");
		MusicLog.i("DBManager", "[DatabaseHelper]CreateDB :" + CREATE_TABLE_FOLDER_SONG);
		db.execSQL(CREATE_TABLE_FOLDER_SONG);
		
		MusicLog.i("DBManager", "[DatabaseHelper]CreateDB :" + CREATE_TABLE_SESSION);
		db.execSQL(CREATE_TABLE_SESSION);
		
		MusicLog.i("DBManager", "[DatabaseHelper]CreateDB :" + CREATE_TABLE_CACHE);
		db.execSQL(CREATE_TABLE_CACHE);
		
		MusicLog.i("DBManager", "[DatabaseHelper]CreateDB :" + CREATE_TABLE_SEARCH_HISTORY);
		db.execSQL(CREATE_TABLE_SEARCH_HISTORY);
		
		MusicLog.i("DBManager", "[DatabaseHelper]CreateDB :" + CREATE_TABLE_DOWNLOADS);
		db.execSQL(CREATE_TABLE_DOWNLOADS);
		
		MusicLog.i("DBManager", "[DatabaseHelper]CreateDB :" + CREATE_TABLE_USER_STATISTICS);
		db.execSQL(CREATE_TABLE_USER_STATISTICS);
		
        // Created here as well, so a fresh database has these tables without running
        // updateVersion2To3.
        db.execSQL(CREATE_TABLE_MUSIC_SCAN_RECORD);
        db.execSQL(CREATE_TABLE_SPLASH);
        // Schema comes from DownloadSkinTable; updateVersion4To5 empties this table.
        db.execSQL(DownloadSkinTable.TABLE_CREATE);
	}
	
    /** 新建本地歌单文件夹 */
    private void insertLocalFolder(SQLiteDatabase db) {
        // insert returns the new row id, or -1 on failure, so any result of 0 or less is logged
        // and creation continues.
        ContentValues value = UserDBAdapter.transFolder(LocalDBAdapter.createLocalFolder());
        long result = db.insert("User_Folder_table", null, value);
        if (result <= 0) {
            MusicLog.e("DBManager", "[DatabaseHelper]insertUinFolder {uin=0 foldername=localMusic} fail!");
        }
    }

    /** 新建默认歌单和下载歌单文件夹 */
    private void insertDefaultFolders(SQLiteDatabase db) {
        // Each insert is checked on its own, so a failed default folder does not stop the download
        // folder from being inserted.
        ContentValues value = UserDBAdapter.transFolder(LocalDBAdapter.createDefaultCustomList());
        long result = db.insert("User_Folder_table", null, value);
        if (result <= 0) {
            MusicLog.e("DBManager", "[DatabaseHelper]insertUinFolder {uin=0 foldername=localMusic} fail!");
        }

        value = UserDBAdapter.transFolder(LocalDBAdapter.createDownloadFolder());
        result = db.insert("User_Folder_table", null, value);
        if (result <= 0) {
            MusicLog.e("DBManager", "[DatabaseHelper]insertUinFolder {uin=0 foldername=localMusic} fail!");
        }
    }

	/**
	 * 取得所有歌曲信息
	 */
	private Cursor querySongs(SQLiteDatabase db) {
		// Returns null when the query throws, so callers must test for null and close the cursor
		// themselves. fid is aliased as _id.
		Cursor cursor = null;
		try {
	        cursor = db.query("Song_table",
	                new String[]{"Song_table.id", "Song_table.type", "Song_table.fid as _id", "Song_table.name",
	                        "Song_table.singername", "Song_table.albumname", "Song_table.wapdownloadurl",
	                        "Song_table.wapliveurl", "Song_table.downloadurl", "Song_table.liveurl",
	                        "Song_table.interval", "Song_table.file", "Song_table.err"},
	                null, null, null, null, null, null);
		} catch (Exception e) {
		    if (cursor != null) {
		        cursor.close();
		        cursor = null;
		    }
		}
		return cursor;
	}
	
	/**
	 * 数据库升级从1至2
	 */
	private void updateVersion1To2(SQLiteDatabase db) {
        // Songs are read into memory before the tables are renamed, because createTables recreates
        // Song_table empty.
        Cursor cursor = null;
        List<SongInfo> songList = new ArrayList<SongInfo>();
        try {
            cursor = querySongs(db);
            if (cursor != null && cursor.moveToFirst()) {
                // A conversion failure stops the reading but keeps the songs already collected.
                try {
                    do {
                        songList.add(SongDBAdapter.transSong(cursor));
                    } while (cursor.moveToNext());
                } catch (Exception e) {
                    MusicLog.e("DBManager", e);
                }
            }
        } catch (Exception e) {
            MusicLog.e("DBManager", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        final String TEMP_TABLE_PREFIX = "tmp_";
        MusicLog.e("DBManager", "start rename table");
        // Renaming keeps the old data out of reach of the drops in createTables, which would
        // otherwise destroy it.
        db.execSQL("alter table Song_table rename to " + TEMP_TABLE_PREFIX + "Song_table");
        db.execSQL("alter table User_Folder_table rename to " + TEMP_TABLE_PREFIX + "User_Folder_table");
        db.execSQL("alter table User_Folder_Song_table rename to " + TEMP_TABLE_PREFIX + "User_Folder_Song_table");

        MusicLog.e("DBManager", "end rename table");
        // 创建新表
        createTables(db);

        // 数据库表Song
        if (songList != null) {
            try {
                int len = songList.size();
                // Songs go back in one insert per song. An exception aborts the remaining inserts,
                // but the migration still continues with the folders.
                for (int index = 0; index < len; index++) {
                    db.insert("Song_table", null, SongDBAdapter.transSong((songList.get(index))));
                }
            } catch (Exception e) {
                // 用户数据库升级失败
                MusicLog.e("DBManager", e);
            }
        }

        MusicLog.e("DBManager", "start insert into :User_Folder_table");
        // The old table supplies seven columns. The literals 100 and 0 fill foldertype and
        // userint1, matching the column order of CREATE_TABLE_FOLDER.
        db.execSQL("INSERT INTO User_Folder_table SELECT uin,folderid,foldername,foldertimetag,position,count,folderupdate,100,0 FROM "
                + TEMP_TABLE_PREFIX + "User_Folder_table");
        MusicLog.e("DBManager", "start insert into :User_Folder_Song_table");
        // All five columns are copied as they are. The default and download folders are added
        // after the copied rows.
        db.execSQL("INSERT INTO User_Folder_Song_table SELECT uin,folderid,id,type,position FROM " + TEMP_TABLE_PREFIX
                + "User_Folder_Song_table");

        // 插入默认歌单和下载歌单
        insertDefaultFolders(db);
        MusicLog.e("DBManager", "drop table!!");
        // The tmp_ tables are dropped only after the copies. If an execSQL above throws, the
        // method exits and these tables remain.
        db.execSQL("DROP TABLE IF EXISTS " + TEMP_TABLE_PREFIX + "Song_table");
        db.execSQL("DROP TABLE IF EXISTS " + TEMP_TABLE_PREFIX + "User_Folder_table");
        db.execSQL("DROP TABLE IF EXISTS " + TEMP_TABLE_PREFIX + "User_Folder_Song_table");

        // Clears cached pictures, both the network page images and the album folder.
        NetPageManager.clearAllPic();
        Util.clearFolderPic(Setting.getSetting().getAlbumPath());
    }

	/**
	 * Renames files on disk only and leaves the database unchanged. Errors are logged so that the
	 * later steps still run.
	 */
	private void updateVersion3To4(SQLiteDatabase db) {
		try {
			// 把根目录下所有.qms后缀的文件重命名为.qmp
			renameQmsToQmp(Setting.getSetting().getRootPath());
		} catch (Exception e) {
			MusicLog.e("DBManager", "updateVersion3To4 error: " + e.toString());
		}
	}

	/**
	 * sqlite_sequence holds the counter of tables declared AUTOINCREMENT. Setting seq to 0 makes
	 * the next id 1, and without a matching row the update changes nothing.
	 */
	private void updateVersion4To5(SQLiteDatabase db) {
		/**
		 * 清空下载皮肤表
		 */
		try {
			// 删除数据
			db.execSQL("delete from downloadskins");
			// 重置自增长ID
			db.execSQL("update sqlite_sequence set seq=0 where name='downloadskins'");
		} catch (Exception e) {
			MusicLog.e("DBManager", "updateVersion4To5 error: " + e.toString());
		}
	}
	
	private void updateVersion5To6(SQLiteDatabase db) {
		/**
		 * 
		 * 歌单设置喜欢标志
		 * 
		 * */
		try {
			// 遍历自定义歌单，找到我喜欢的
			FolderInfo folderInfo = null;
			List<FolderInfo> folderInfoList = LocalDBAdapter.getCustomFolders(db);
			// If several folders report isFavoriteFolder, the last one in the list is used.
			for(FolderInfo f : folderInfoList){
				if(f.isFavoriteFolder()){
					folderInfo = f;
				}
			}
			
			MusicLog.e("TEST", "updateVersion5To6 start");
			// 循环我喜欢的，标记为喜欢
			if(folderInfo != null){
				// The folder's songs are looked up by folder id and update time, then passed to
				// updateSongsLiked.
				List<SongInfo> songInfoList = LocalDBAdapter.getFolderSongs(db, folderInfo.getFolderId(), folderInfo.getUpdateTime());
				MusicLog.e("TEST", ""+folderInfo.getFolderName());
				MusicLog.e("TEST", "songs "+songInfoList.size());
				LocalDBAdapter.updateSongsLiked(db, songInfoList);
			}
		} catch (Exception e) {
			MusicLog.e("DBManager", "updateVersion5To6 error: " + e.toString());
		}
	}

	/**
	 * 把一个目录下的所有.qms后缀的文件重命名为.qmp
	 */
	private void renameQmsToQmp(String path) {
		File root = new File(path);
		// Paths that are missing or are not directories end the recursion, including the plain
		// files passed in from the loop below.
		if (root == null || !root.exists() || !root.isDirectory()) {
			return;
		}
		// Adds a trailing separator so names can be joined directly; for example, "/music" and
		// "a.qms" become "/music/a.qms".
		if (!path.endsWith("/")) {
			path += "/";
		}
		String[] subFiles = root.list();
		if (subFiles == null) {
			return;
		}
		for (int i = 0; i < subFiles.length; i++) {
			String fullname = path + subFiles[i];
			// Every entry not ending in .qms is passed back into this method, so subdirectories
			// are walked to any depth.
			if (fullname.endsWith(".qms")) {
				File qmsFile = new File(fullname);
				if (qmsFile.exists()) {
					// Swaps only the last four characters; for example, "/music/a.qms" becomes
					// "/music/a.qmp".
					fullname = fullname.substring(0, fullname.length() - ".qms".length()) + ".qmp";
					File qmpFile = new File(fullname);
					// The result of renameTo is not checked, so a failed rename leaves the .qms
					// file in place without any log.
					qmsFile.renameTo(qmpFile);
				}
			} else {
				renameQmsToQmp(fullname);
			}
		}
	}
}
