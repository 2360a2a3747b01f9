package com.tencent.qqmusiccommon.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Storage card events: an eject stops playback of the card's files, a mount loads the last list
 * again.
 */
class MediaMountReceiver extends BroadcastReceiver
{
	final QQPlayerService service;

	MediaMountReceiver(QQPlayerService qqplayerservice)
	{
		super();
		service = qqplayerservice;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (Intent.ACTION_MEDIA_EJECT.equals(action))
		{
			service.closeExternalStorage(intent.getData() != null ? intent.getData().getPath() : null);
		} else
		if (Intent.ACTION_MEDIA_MOUNTED.equals(action))
		{
			service.restorePlaylist();
		}
	}
}
