/*
 * Forwards broadcasts to LocalMusicActivity's refresh handler. Play-state and metadata changes
 * post what 2. A finished media sync, or a file becoming present or missing, posts what 0 with
 * arg1 -1 and the "re" object. Other actions are ignored.
 */
package com.tencent.qqmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.local.MediaScanner;

class LocalMusicReceiver extends BroadcastReceiver
{

	LocalMusicReceiver(LocalMusicActivity localmusicactivity)
	{
		super();
		activity = localmusicactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (QQPlayerService.PLAYSTATE_CHANGED.equals(action))
			activity.refreshHandler.sendEmptyMessage(2);
		else
		if (QQPlayerService.META_CHANGED.equals(action))
			activity.refreshHandler.sendEmptyMessage(2);
		else
		if (MediaScanner.SYNC_FINISH.equals(action) || QQPlayerService.FILE_NOTEXIST_ERR_CHANGED.equals(action) || QQPlayerService.FILE_EXIST_CHANGED.equals(action))
		{
			// This message differs from LocalMusicPlayClickListener's refresh only in arg1, which
			// is -1 here instead of 0.
			Message message = Message.obtain(activity.refreshHandler, 0, -1, 0, "re");
			activity.refreshHandler.sendMessage(message);
		}
	}

	final LocalMusicActivity activity;
}
