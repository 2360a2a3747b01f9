/*
 * Shared table and column names for the music database, implemented by adapters such as
 * LocalDBAdapter so queries can use the names directly. Some columns have generic names, and the
 * constant gives their meaning: songint2 holds the like flag and songint1 the modify value.
 */
package com.tencent.qqmusiccommon.db;

public interface DBStaticDef {

	/**
	 * _id is also the alias the grouped queries give their key column, since Android's
	 * CursorAdapter needs a column of that name.
	 */
	public static final String GOOGLE_SONG_ID = "_id";
	public static final String DATABASE_FILE = "QQMusic";
	public static final String SONG_TABLE = "Song_table";
	public static final String DATABASE_FOLDER_SONG_TABLE = "User_Folder_Song_table";
	public static final String DATABASE_FOLDER_TABLE = "User_Folder_table";
	/**
	 * In folder rows LocalDBAdapter uses uin to tell folder kinds apart: 0 is local, 1 is download
	 * and -1 is custom.
	 */
	public static final String KEY_USER_UIN = "uin";
	public static final String KEY_SONG_ID = "id";
	public static final String KEY_SONG_FILE_PATH = "file";
	/**
	 * LocalDBAdapter.updateSongsLiked sets this column to 1 to mark songs as liked.
	 */
	public static final String KEY_SONG_LIKE = "songint2";
	public static final String KEY_SONG_F_ID = "fid";
	public static final String KEY_SONG_NAME = "name";
	public static final String KEY_SONG_LIVEURL = "liveurl";
	public static final String KEY_SONG_WAP_HIGH_URL = "wapliveurl";
	public static final String KEY_SONG_INTERVAL = "interval";
	public static final String KEY_SONG_TYPE = "type";

	public static final String KEY_SONG_PARENT_PATH = "parentPath";

	public static final String KEY_SONG_ERR_TYPE = "err";

	public static final String KEY_USER_FOLDER_TIMETAG = "foldertimetag";
	public static final String KEY_USER_FOLDER_ID = "folderid";
	public static final String KEY_USER_FOLDER_NAME = "foldername";
	public static final String KEY_USER_FOLDER_TYPE = "foldertype";
	public static final String KEY_USER_FOLDER_POSITION = "position";
	public static final String KEY_USER_FOLDER_INT1 = "userint1";
	public static final String KEY_USER_FOLDER_UPDATE = "folderupdate";
	public static final String KEY_USER_FOLDER_COUNT = "count";
	public static final String KEY_SONG_MODIFY = "songint1";
	public static final String KEY_SONG_WIFI_URL = "downloadurl";
	public static final String KEY_SONG_WAP_LOW_URL = "wapdownloadurl";
	public static final String KEY_ALBUM_NAME = "albumname";
	public static final String KEY_SINGER_NAME = "singername";

	/**
	 * The spaces on both sides let it join two toKeyValue() terms directly, as in "a=1 and b=2".
	 */
	public static final String AND = " and ";
}
