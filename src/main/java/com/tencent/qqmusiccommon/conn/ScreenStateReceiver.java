/*
 * Pauses album and lyric work while the screen is off and resumes it when the screen comes back
 * on. The constant is compared against the action, so a null action matches neither branch and
 * changes nothing.
 */
package com.tencent.qqmusiccommon.conn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqmusiccommon.album.AlbumManager;
import com.tencent.qqmusiccommon.lyric.LyricManager;

class ScreenStateReceiver extends BroadcastReceiver
{
	final ConnectionService service;
	ScreenStateReceiver(ConnectionService service){
		this.service = service;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action))
		{
			AlbumManager.getInstance().setSuspended(false);
			LyricManager.getInstance().setSuspended(false);
		}
		else if (Intent.ACTION_SCREEN_OFF.equals(action))
		{
			AlbumManager.getInstance().setSuspended(true);
			LyricManager.getInstance().setSuspended(true);
		}
	}
}
