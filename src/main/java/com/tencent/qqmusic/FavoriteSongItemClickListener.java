/*
 * Plays the tapped favourite row through FavoriteSongActivity.playSong(position, false). It does
 * so only when the player service is bound and the activity has a cursor. Without an SD card it
 * shows a tip instead.
 */
package com.tencent.qqmusic;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.util.Util;

class FavoriteSongItemClickListener
	implements android.widget.AdapterView.OnItemClickListener
{

	FavoriteSongItemClickListener(FavoriteSongActivity activity1)
	{
		activity = activity1;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Taps that arrive before the service connects or the cursor loads are dropped silently,
		// not queued.
		if (QQMusicServiceUtils.sService == null)
			return;
		if (activity.cursor == null)
			return;
		MusicLog.i("FavoriteSongActivity", "onItemClick:Index" + position);
		if (!Util.hasSdcard())
		{
			activity.showNoSdcardTip();
			return;
		} else
		{
			activity.playSong(position, false);
			return;
		}
	}

	final FavoriteSongActivity activity;
}
