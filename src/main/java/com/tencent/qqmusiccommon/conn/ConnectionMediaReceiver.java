/*
 * Reacts to storage and exit broadcasts on behalf of a ConnectionService. Mount and eject events
 * both go to the service's onMediaChanged. The player's exit broadcast cancels every pending
 * connection task and then posts a message to the service's handler.
 */
package com.tencent.qqmusiccommon.conn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.util.MusicLog;

class ConnectionMediaReceiver extends BroadcastReceiver
{
	final ConnectionService service;
	ConnectionMediaReceiver(ConnectionService service)
	{
		this.service = service;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		
		String action = intent.getAction();
		// Eject and mount are handled alike, so the service re-checks storage whether media came
		// or went.
		if (action.equals(Intent.ACTION_MEDIA_EJECT))
		{
			MusicLog.i("ConnectionService", "[DownloadFileService]BroadcastReceiver.onReceive ACTION_MEDIA_EJECT");
			service.onMediaChanged();
		}
		else if (action.equals(Intent.ACTION_MEDIA_MOUNTED))
		{
			MusicLog.i("ConnectionService", "[DownloadFileService]BroadcastReceiver.onReceive ACTION_MEDIA_MOUNTED");
			service.onMediaChanged();
		}
		else if(action.equalsIgnoreCase(QQPlayerService.SERVICE_EXIT)){
			ConnectionServiceHelper.getInstance().cancelAll();
			// Cancellation is requested first, then an empty message with what 0 is posted 100 ms
			// later to the service's handler.
			service.handler.sendEmptyMessageDelayed(0, 100);
		}
	}
}
