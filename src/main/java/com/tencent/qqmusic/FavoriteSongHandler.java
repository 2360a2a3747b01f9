/*
 * Refreshes a FavoriteSongActivity's list on the handler's looper: what 2 and 4 redraw the visible
 * rows, and 6 re-runs the track query. What 5, posted by FavoriteSongReceiver when a file is
 * missing, first hands that song to LocalMusicManager and then re-runs the query. Any exception is
 * logged, not rethrown.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;

class FavoriteSongHandler extends Handler
{

	FavoriteSongHandler(FavoriteSongActivity favoritesongactivity)
	{
		super();
		activity = favoritesongactivity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		try
		{
			switch (msg.what)
			{
			case 4:
				activity.listView.invalidateViews();
				return;

			case 6:
				activity.queryTracks(activity.adapter.getQueryHandler(), null);
				return;

			case 5:
				SongInfo song = null;
				try
				{
					// If the "songinfo" entry is absent or the cast fails, song stays null and
					// only the query re-runs.
					song = (SongInfo)msg.getData().getParcelable("songinfo");
				}
				catch (Exception ignored) { }
				// the song's file is gone, let the manager handle it before reloading
				if (song != null)
					LocalMusicManager.getInstance().updateSong(song);
				activity.queryTracks(activity.adapter.getQueryHandler(), null);
				return;

			case 2:
				activity.listView.invalidateViews();
				return;

			// These codes, and any unknown code, are ignored.
			case 0:
			case 1:
			case 3:
			default:
				return;
			}
		}
		catch (Exception e)
		{
			MusicLog.e("FavoriteSongActivity", e);
		}
	}

	final FavoriteSongActivity activity;
}
