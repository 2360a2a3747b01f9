/*
 * When a message arrives, stops the service with its start id, but only if nothing is playing, the
 * player state isn't 6, keepAlive and bound are both false and mainHandler has no pending message
 * 1; errors are logged.
 */
package com.tencent.qqmusiccommon.audio;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.common.util.MusicLog;

//延迟停止
class DelayedStopHandler extends Handler
{

	final QQPlayerService service;

	DelayedStopHandler(QQPlayerService qqplayerservice)
	{
		super();
		this.service = qqplayerservice;
	}

	@Override
	public void handleMessage(Message message)
	{
		try
		{
			MusicLog.i("QQPlayerService", "[QQPlayerService]mDelayedStopHandler.handleMessage");
			if(!service.isPlaying() && service.getPlayerState() != 6 && !service.keepAlive && !service.bound && !service.mainHandler.hasMessages(1))
	        service.stopSelf(service.startId);
		}
		catch (Exception e)
		{
			MusicLog.e("QQPlayerService", e);

		}
	}
}
