package com.tencent.qqmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqmusiccommon.local.LocalMusicManager;

/**
 * SD card changes for the local music screen: a mounted card posts HANDLE_SD_CARD_MOUNTED (3) to
 * its refresh handler, an ejected or unmounted one HANDLE_SD_CARD_UNMOUNTED (4).
 */
class MediaMountReceiver extends BroadcastReceiver
{

	MediaMountReceiver(LocalMusicActivity localmusicactivity)
	{
		activity = localmusicactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (Intent.ACTION_MEDIA_MOUNTED.equals(action))
			activity.refreshHandler.sendEmptyMessage(LocalMusicManager.HANDLE_SD_CARD_MOUNTED);
		else
		if (Intent.ACTION_MEDIA_EJECT.equals(action) || Intent.ACTION_MEDIA_UNMOUNTED.equals(action))
			activity.refreshHandler.sendEmptyMessage(LocalMusicManager.HANDLE_SD_CARD_UNMOUNTED);
	}

	final LocalMusicActivity activity;
}
