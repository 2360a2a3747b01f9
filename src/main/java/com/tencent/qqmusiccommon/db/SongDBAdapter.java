/*
 * Converts SongInfo objects to and from rows of Song_table and runs single-row insert, update,
 * delete and lookup on it, each row matched by its id and type columns. Instance methods use the
 * database field, which only ensureDatabase fills, so it must be called first. transSong(SongInfo)
 * builds the values for insert and full update, and transSong(Cursor) reads them back. Write
 * failures are logged and reported as -1 or false, while getSong lets query exceptions propagate.
 */
package com.tencent.qqmusiccommon.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.pojo.SongInfo;

public class SongDBAdapter implements DBStaticDef
{
	private static final String TAG = "SongDBAdapter";

	protected final Context context;

	protected SQLiteDatabase database;

	public SongDBAdapter(Context context)
	{
		this.context = context;
	}
	
	public void ensureDatabase()
	{
		if (null == database)
		{
			database = DBManager.getDB(context);
		}
	}

	/**
	 * Returns the new row id, or -1 when the insert fails or throws.
	 */
	protected final long insertSong(SongInfo song)
	{
		long ret = -1l;
		try
		{
			ret = database.insert("Song_table", null, transSong(song));
			if (ret <= 0)
			{
				MusicLog.i(TAG, "[SongDBAdapter]insert file {" + song.toString() + "}fail!");
			}
		} catch (Exception err)
		{
			ret = -1l;
		}
		return ret;
	}

	protected boolean deleteSong(final long info, final int source)
	{
		boolean suc = false;
		try
		{
			// delete returns a count that is never negative, so this is true whenever the call
			// completes, even if no row matched.
			suc = 0 <= database.delete("Song_table", toKeyValue("id", info) + " and "
					+ toKeyValue("type", source), null);
		} catch (Exception err)
		{
			MusicLog.e(TAG, err);
		}
		return suc;
	}

	protected long insertOrUpdateSong(SongInfo song)
	{
		long ret = -1l;
		// Falls back to a full update only when the insert returns -1, so the result is a row id
		// after an insert but a changed-row count after an update; an existing song gives 1.
		ret = insertSong(song);
		if (ret == -1l)
		{
			ret = updateSongFull(song);
		}
		return ret;
	}

	public SongInfo getSong(long infoId, int infoSource)
	{
		SongInfo ret = null;
		// Only the first matching row is converted; null is returned when nothing matches.
		Cursor dataSet = database
				.query(true, "Song_table", getAllKey(), toKeyValue("id", infoId) + " and "
						+ toKeyValue("type", infoSource), null, null, null, null, null);
		if (dataSet != null)
		{
			if (dataSet.moveToFirst())
			{
				ret = transSong(dataSet);
			}
			dataSet.close();
		}
		return ret;
	}

	/**
	 * Partial update values holding tag data only, for updateSong; columns not put here keep their
	 * stored values.
	 */
	public static ContentValues createUpdateId3(final SongInfo video)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put("name", video.getSongName());
		String singerName = video.getArtist();
		// Null, blank, "unknown" and "<unknown>" artists, with case ignored, all become one fixed
		// placeholder name, the same rule transSong uses.
		if (singerName == null || singerName.trim().length() == 0 || singerName.equalsIgnoreCase("unknown") || singerName.equalsIgnoreCase("<unknown>"))
		{
			singerName = "未知歌手";
		}
		initialValues.put("singername", singerName);
		initialValues.put("albumname", video.getAlbum());
		if (video.getFileLevel() != 0)
		{
			initialValues.put("songint1", video.getFileLevel());
		}
		return initialValues;
	}

	public static ContentValues createUpdateDate(final SongInfo song)
	{
		ContentValues initialValues = new ContentValues();
		// At level 0 the values stay empty; SQLiteDatabase.update rejects empty values by
		// throwing, which updateSong logs and turns into -1.
		if (song.getFileLevel() != 0)
		{
			initialValues.put("songint1", song.getFileLevel());
		}

		return initialValues;
	}

	public long updateSong(final SongInfo song, final ContentValues initialValues)
	{
		long ret = -1l;
		try
		{
			ret = database.update("Song_table", initialValues,
					toKeyValue("id", song.getId()) + " and " + toKeyValue("type", song.getSongType()), null);
			// A count of 0 means no row had this id and type; it is logged but still returned as
			// 0.
			if (ret <= 0)
			{
				MusicLog.e(TAG, "[SongDBAdapter]update song{" + song.getSongType() + "," + song.getId() + "}err.");
			}
		} catch (Exception err)
		{
			MusicLog.e(TAG, err);
			ret = -1l;
		}
		return ret;
	}

	public long updateSongFull(final SongInfo song)
	{
		long ret = -1l;
		try
		{
			ret = database.update("Song_table", transSong(song),
					toKeyValue("id", song.getId()) + " and " + toKeyValue("type", song.getSongType()), null);
			if (ret <= 0)
			{
				MusicLog.e(TAG, "[SongDBAdapter]update song{" + song.getSongType() + "," + song.getId() + "}err.");
			}
		} catch (Exception err)
		{
			MusicLog.e(TAG, err);
			ret = -1l;
		}
		return ret;
	}

	public static ContentValues transSong(SongInfo info)
	{
		return transSong(info,true);
	}

	/**
	 * Several fields go into columns named for other data, e.g. the album name into wapdownloadurl
	 * and the MV id into liveurl; transSong(Cursor) reads the same columns, so both must change
	 * together.
	 */
	public static ContentValues transSong(SongInfo video, boolean isCheckPath)
	{
		ContentValues initialValues = new ContentValues();
		initialValues.put("fid", SongInfo.makeKey(video.getId(), video.getSongType()));
		initialValues.put("id", video.getId());
		initialValues.put("type", video.getSongType());
		initialValues.put("name", video.getSongName());
		String singerName = video.getArtist();
		if (singerName == null || singerName.trim().length() == 0 || singerName.equalsIgnoreCase("unknown") || singerName.equalsIgnoreCase("<unknown>"))
		{
			singerName = "未知歌手";
		}
		initialValues.put("singername", singerName);
		initialValues.put("albumname", video.getAlbum());
		initialValues.put("wapdownloadurl",video.getAlbumName());
		initialValues.put("wapliveurl",video.getSingerName());
		initialValues.put("downloadurl",video.getAlbumId());
		initialValues.put("liveurl",video.getMvId());
		initialValues.put("interval",video.getQuality());
		initialValues.put("err", video.getErrorCode());
		// Leaving songint1 out at level 0 keeps the stored level on a full update instead of
		// resetting it.
		if (video.getFileLevel() != 0)
		{
			initialValues.put("songint1", video.getFileLevel());
		}
		if (video.getErrorCode() < 0)
		{
			MusicLog.e("SongInfo:", "Error Type="+video.getErrorCode());
		}
		String path = video.getFilePath();
		if (isCheckPath) {
		    path = video.getFilePathEnsured();
        }
		initialValues.put("file", path);
		boolean isIgnoreAddParent = true;
		// parentPath is the text before the last slash: "/sdcard/music/a.mp3" gives
		// "/sdcard/music", while "a.mp3" or "/a.mp3" (slash at index 0) gives "".
		if (path != null && path.trim().length() > 0)
		{
			int index = path.lastIndexOf('/');
			if (index > 0)
			{
				String parentPath = path.substring(0, index);
				initialValues.put("parentPath", parentPath);
				isIgnoreAddParent = false;
			}
		}
		if (isIgnoreAddParent)
		{
			initialValues.put("parentPath", "");
		}
		return initialValues;
	}

	// Column indexes follow the order of getLocalKey()
	public static SongInfo transLocalSong(Cursor dataSet)
	{
		SongInfo song = null;

		final long songID = dataSet.getLong(0);
		int songSource = dataSet.getInt(1);
		song = new SongInfo(songSource, songID);
		song.setTitle(dataSet.getString(2));
		song.setArtist(dataSet.getString(3));
		song.setAlbum(dataSet.getString(4));
		song.setFilePath(dataSet.getString(5));
		// songint2, the last getLocalKey column, is not read, so the locked flag stays at its
		// default.
		song.setFileLevel(dataSet.getInt(6));
		return song;
	}

	public static SongInfo transSong(Cursor dataSet)
	{
		SongInfo song = null;
		final long songID = dataSet.getLong(dataSet.getColumnIndex("id"));
		final int songSource = dataSet.getInt(dataSet.getColumnIndex("type"));
		song = new SongInfo(songSource, songID);
		song.setTitle(dataSet.getString(dataSet.getColumnIndex("name")));
		song.setArtist(dataSet.getString(dataSet.getColumnIndex("singername")));
		song.setAlbum(dataSet.getString(dataSet.getColumnIndex("albumname")));
		song.setAlbumName(dataSet.getString(dataSet.getColumnIndex("wapdownloadurl")));
		song.setSingerName(dataSet.getString(dataSet.getColumnIndex("wapliveurl")));
		song.setAlbumId(dataSet.getString(dataSet.getColumnIndex("downloadurl")));
		song.setMvId(dataSet.getString(dataSet.getColumnIndex("liveurl")));
		song.setQuality(dataSet.getInt(dataSet.getColumnIndex("interval")));
	    song.setFilePath(dataSet.getString(dataSet.getColumnIndex("file")));
		song.setErrorCode(dataSet.getInt(dataSet.getColumnIndex("err")));
		// songint1 and songint2 are optional in the projection; songint2 equal to 1 marks the song
		// locked.
		if (dataSet.getColumnIndex("songint1") != -1)
		{
			song.setFileLevel(dataSet.getInt(dataSet.getColumnIndex("songint1")));
		}
		if (dataSet.getColumnIndex("songint2") != -1)
		{
			song.setLocked(dataSet.getInt(dataSet.getColumnIndex("songint2")) == 1 ? true : false);
		}
		return song;
	}

	public static String[] getAllKey()
	{
		// fid is exposed as _id, the column name Android cursor adapters require.
		return new String[] { "id", "type", "fid as _id", "name", "singername", "albumname", "wapdownloadurl",
				"wapliveurl", "downloadurl", "liveurl", "interval", "file", "err", "songint1", "songint2" };
	}

	public static String[] getLocalKey()
	{
		return new String[] { "id", "type", "name", "singername", "albumname", "file", "songint1", "songint2" };
	}

	protected static String toKeyValue(final String key, final String value)
	{
		// The value is not quoted, so the String overload only suits values that are valid SQL as
		// they stand; ("type", 2) gives "type=2".
		return key + '=' + value;
	}

	protected static String toKeyValue(final String key, final long value)
	{
		return key + '=' + value;
	}

	protected static String toKeyValue(final String key, final int value)
	{
		return key + '=' + value;
	}

}
