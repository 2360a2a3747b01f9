/*
 * Turns player broadcasts into messages on the FavoriteSongActivity handler. Play-state and
 * metadata changes post 4 to redraw rows. A file-not-exist broadcast forwards its "songinfo"
 * parcelable as message 5, so the handler updates that song and reloads. Other actions are
 * ignored.
 */
package com.tencent.qqmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.pojo.SongInfo;

class FavoriteSongReceiver extends BroadcastReceiver
{

	FavoriteSongReceiver(FavoriteSongActivity favoritesongactivity)
	{
		super();
		activity = favoritesongactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (QQPlayerService.PLAYSTATE_CHANGED.equals(intent.getAction()))
			activity.handler.sendEmptyMessage(4);
		else
		if (QQPlayerService.META_CHANGED.equals(intent.getAction()))
		{
			activity.handler.sendEmptyMessage(4);
			return;
		}
		else if (QQPlayerService.FILE_NOTEXIST_ERR_CHANGED.equals(intent.getAction()))
			try
			{
				// Any failure while building or sending the message is swallowed, so the list is
				// not reloaded. The song may be null if the extra is absent.
				SongInfo songinfo = (SongInfo)intent.getParcelableExtra("songinfo");
				// obtainMessage returns a pooled Message already targeted at this handler. The
				// song goes in a new Bundle under the "songinfo" key that FavoriteSongHandler
				// reads.
				Message message = activity.handler.obtainMessage();
				message.what = 5;
				Bundle bundle = new Bundle();
				bundle.putParcelable("songinfo", songinfo);
				message.setData(bundle);
				activity.handler.sendMessage(message);
				return;
			}
			catch (Exception exception) { }
		return;
	}

	final FavoriteSongActivity activity;
}
