/*
 * Dispatches service events by message code: 1 moves on through endToNext, 13 restores full
 * volume, 3 releases the wake lock and 14 drives a repeating widget progress refresh. Any
 * exception is logged and swallowed, so the handler keeps serving later messages.
 */
package com.tencent.qqmusiccommon.audio;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.common.util.MusicLog;

class MediaPlayerHandler extends Handler
{
	final QQPlayerService service;

	MediaPlayerHandler(QQPlayerService qqplayerservice)
	{
		super();
		service = qqplayerservice;
	}

	@Override
	public void handleMessage(Message message)
	{
		try
		{
			switch(message.what)
			{
			case 1:
	            MusicLog.i("QQPlayerService", "[QQPlayerService]mMediaplayerHandler.handleMessage TRACK_ENDED");
	            service.endToNext();
	            break;
	        case 13:
	            // Sets full volume at once, without touching fadingState or any pending fade
	            // steps.
	            service.player.setVolume(1.0F);
	            break;
	        case 3:
	            //释放锁
	            MusicLog.i("QQPlayerService", "[QQPlayerService]mMediaplayerHandler.handleMessage RELEASE_WAKELOCK");
	            service.wakeLock.release();
	            break;
			case 14:
				// With updateWidget set, no progress is pushed, but the 300 ms timer below still
				// runs.
				if(!service.updateWidget)
				{
					service.widgetProvider.updateProgress(service, null);
				}
                // Case 14 re-posts itself every 300 ms even while the grid widget is shown. If
                // updateProgress throws, the re-post is skipped and the loop ends.
                service.mainHandler.sendEmptyMessageDelayed(14, 300L);
				break;
			}

        }
		catch (Exception e)
		{
			MusicLog.e("QQPlayerService", e);

		}
	}
}
