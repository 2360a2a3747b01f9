/*
 * Toggles a downloaded song's membership in the like folder when its button is tapped. The task
 * comes from the view's tag. The song must be in the local library with an existing file,
 * otherwise the activity's retry dialog is shown. A successful change updates the song's lock flag
 * and sends message 0 to the activity's handler.
 */
package com.tencent.qqmusic;

import android.view.View;
import android.widget.ImageView;

import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.db.LocalDBAdapter;
import com.tencent.qqmusiccommon.downloadsongs.DownloadTask_Song;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.io.File;

class LikeClickListener implements View.OnClickListener {

	final DownloadListAdapter adapter;

	LikeClickListener(DownloadListAdapter downloadlistadapter) {
		adapter = downloadlistadapter;
	}

	@Override
	public void onClick(View view) {
		boolean existFile = false;
		((ImageView) view).setImageResource(R.drawable.little_love_bar_2);
		DownloadTask_Song songTask = (DownloadTask_Song) view
				.getTag();
		SongInfo songInfo = songTask.songInfo;
		long rowId;
		SongInfo tempSongInfo = LocalMusicManager.getInstance().getSong(
				songInfo.getId(), songInfo.getSongType());
		if (tempSongInfo != null) {
			String filepath = null;
			filepath = tempSongInfo.getFilePathEnsured();

			if ((filepath != null) && (filepath.trim().length() != 0)) {
				File file = new File(filepath);
				if (file.exists())
					existFile = true;
			}
		}
		// Without braces, the final else belongs to this outer if, so the retry dialog covers a
		// missing library song and a missing file alike.
		if (tempSongInfo != null && existFile)
			if (songInfo.isLocked()) {
				if (LocalMusicManager.getInstance().removeSong(songInfo, false, LocalDBAdapter.getLikeFolder() ,false)) {
					songInfo.setLocked(false);
					adapter.activity.handler.sendEmptyMessage(0);
				}
			} else {
				rowId = LocalMusicManager.getInstance().addSongToFolder(songInfo, LocalDBAdapter.getLikeFolder());
				// A non-positive row id means the add failed, so the lock flag and the handler are
				// left untouched.
				if (rowId <= 0L) {
					return;
				}
				// Only the first like ever sends message 3, because the counter is no longer zero
				// after it is incremented.
				if (MusicPreferences.getMusicPreferences().getLikeClick() == 0) {
					MusicPreferences.getMusicPreferences().incrementLikeClick();
					adapter.activity.handler.sendEmptyMessage(3);
				}
				songInfo.setLocked(true);
				adapter.activity.handler.sendEmptyMessage(0);
			}
		else
			adapter.activity.showRetryDialog(songTask);
	}
}
