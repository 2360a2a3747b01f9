/*
 * Dialog handler that replaces a song's tag data from one of three sources chosen by the item
 * index and saves it. When the song is the one now loaded in the player service, it also pushes
 * the new tags to the service and the rest of the app. That push resets lyrics, reloads lyrics and
 * album art on two background threads, and broadcasts the change.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.qqmusiccommon.album.AlbumManager;
import com.tencent.qqmusiccommon.audio.IQQPlayerService;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.util.ID3;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.local.MediaScanner;
import com.tencent.qqmusiccommon.lyric.LyricManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.util.ID3ParserUtil;

class ModelActivityID3ConfirmListener implements DialogInterface.OnClickListener
{

	ModelActivityID3ConfirmListener(ModelActivity modelactivity, SongInfo songinfo)
	{
		super();
		activity = modelactivity;
		info = songinfo;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		ID3 id3 = null;
		try
		{
			// Index 0 reads tags from the media store and index 1 parses the file, falling back to
			// an empty ID3. Index 2 builds an ID3 whose title is the file's base name, and any
			// other index leaves id3 null.
			switch (i)
			{
				case 0:
					id3 = MediaScanner.getId3FromMediaStore(LocalMusicManager.getContext(), info.getFilePath());
					break;
				case 1:
					id3 = ID3ParserUtil.getID3(info.getFilePath());
					if (null == id3)
					{
						id3 = new ID3();
					}
					break;
				case 2:
					id3 = new ID3();
					id3.setTitle(info.getFileBaseName());
			}
			// A null id3, possible for index 0 or an unknown index, ends the click with no change.
			if (null != id3)
			{
				info.setId3(id3);
				// The song is written back to the local store only when it has a non-empty file
				// path.
				if (null != info.getFilePath() && info.getFilePath().length() > 0)
				{
					LocalMusicManager.getInstance().updateSong(info);
				}
				IQQPlayerService service = QQMusicServiceUtils.sService;
				if (null != service)
				{
					SongInfo songinfo = service.getCurrentSong();
					boolean flag;
					if (null != songinfo && info.equals(songinfo))
					{
						flag = true;
					}
					else
					{
						flag = false;
					}
					// Play state 3 skips the refresh even for the current song.
					if (flag && service.getPlayState() != 3)
					{

						SongInfo songinfo1 = songinfo;
						songinfo1.setId3(id3);
						// For album or singer song lists, the service is stopped and given the
						// list again as type 1 with info passed in, so that it holds the updated
						// song.
						if (LocalMusicManager.getInstance().isAlbumOrSingerSongs())
						{
							service.stop();
							Bundle bundle1 = new Bundle();
							bundle1.putInt("playListType", 1);
							service.setListBySongInfo(LocalMusicManager.getInstance().getSongsInList(),
									bundle1, info);
						}
						LyricManager.getInstance().reset();

						new ModelActivityLyricThread(this, songinfo).start();
						new ModelActivityAlbumThread(this, songinfo).start();
						AlbumManager.sendAlbumBroadcast(activity, 7);
						// The broadcast carries the updated song, a false download-icon flag and
						// the play state, which is read from the service again here.
						Intent intent = new Intent(QQPlayerService.ID3_CHANGED);
						intent.putExtra("songinfo", songinfo);
						intent.putExtra("downloadIconFlag", false);
						intent.putExtra("playState",
								QQMusicServiceUtils.sService.getPlayState());
						activity.sendBroadcast(intent);

					}
				}

			}
		}
		catch (Exception exception)
		{
			// A remote or storage failure anywhere above is logged, and the rest of the update is
			// skipped.
			MusicLog.e("ModelActivity", exception);
		}
	}

	final SongInfo info;
	final ModelActivity activity;
}
