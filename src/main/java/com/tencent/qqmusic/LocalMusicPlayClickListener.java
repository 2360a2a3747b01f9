/*
 * On a click, asks the activity's refresh handler to refresh and tells LocalMusicManager to resume
 * from the player. It then rebroadcasts META_CHANGED with the service's current song and play
 * state, so receivers such as LocalMusicReceiver redraw.
 */
package com.tencent.qqmusic;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;

class LocalMusicPlayClickListener
	implements android.view.View.OnClickListener
{

	LocalMusicPlayClickListener(LocalMusicActivity localmusicactivity)
	{
		activity = localmusicactivity;
	}

	@Override
	public void onClick(View view)
	{
		// what 0 with arg1 0 and the "re" object. LocalMusicReceiver sends the same message with
		// arg1 -1.
		Message message = Message.obtain(activity.refreshHandler, 0, 0, 0, "re");
		activity.refreshHandler.sendMessage(message);
		LocalMusicManager.getInstance().resumeFromPlayer();
		try
		{
			// If the service is not bound, sService is null and the resulting NullPointerException
			// is caught and logged, so no broadcast is sent.
			SongInfo songinfo = QQMusicServiceUtils.sService.getCurrentSong();
			Intent intent = new Intent(QQPlayerService.META_CHANGED);
			intent.putExtra("songinfo", songinfo);
			intent.putExtra("downloadIconFlag", false);
			intent.putExtra("playState", QQMusicServiceUtils.sService.getPlayState());
			activity.sendBroadcast(intent);
			return;
		}
		catch (Exception exception)
		{
			MusicLog.e("LocalMusicActivity", exception);
		}
	}

	final LocalMusicActivity activity;
}
