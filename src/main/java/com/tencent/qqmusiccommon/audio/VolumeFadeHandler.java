/*
 * Fades the player volume in 0.15 steps every 100 ms under service.lock: message 11 raises it
 * while fadingState is 2, message 12 lowers it while fadingState is 1, and each step re-posts
 * itself to fadeHandler. Changing fadingState drops the next step and ends the loop. Both fades
 * finish by setting fadingState to 0.
 */
package com.tencent.qqmusiccommon.audio;

import android.os.Handler;
import android.os.Message;

class VolumeFadeHandler extends Handler
{
	final QQPlayerService service;

	VolumeFadeHandler(QQPlayerService qqplayerservice)
	{
		super();
		service = qqplayerservice;
	}

	@Override
	public void handleMessage(Message message)
	{
		synchronized(service.lock)
		{
			switch(message.what)
			{
			case 11: // '\013'
				if(service.fadingState == 2)
				{
					if(service.volume < 0.0F)
						service.volume = 0.0F;
					if(service.volume < 0.85F)
					{
						// From 0 the steps are 0.15, 0.30, 0.45, 0.60, 0.75 and 0.90; the next
						// message finds 0.90 at least 0.85 and sets 1.0.
						service.volume = 0.15F + service.volume;
						service.player.setVolume(service.volume);
						service.fadeHandler.sendEmptyMessageDelayed(11, 100L);
					} else
					if(service.fadingState == 2)
					{
						service.volume = 1.0F;
						service.player.setVolume(service.volume);
						service.fadingState = 0;
					}
				}
				break;

			case 12: // '\f'
				if(service.fadingState == 1)
				{
					if(service.volume > 1.0F)
						service.volume = 1.0F;
					if(service.volume > 0.15F)
					{
						// From 1.0 the steps go 0.85 down to about 0.10, and the next message then
						// runs the arg1 action.
						service.volume = service.volume - 0.15F;
						service.player.setVolume(service.volume);
						Message message2 = service.mainHandler.obtainMessage();
						message2.what = message.what;
						message2.arg1 = message.arg1;
						service.fadeHandler.sendMessageDelayed(message2, 100L);
					} else
					if(service.fadingState == 1)
					{
						service.volume = 1.0F;
						// arg1 0 pauses, -1 calls skipTrack(true), 1 calls skipTrack(false) and 2
						// plays the song playAt chose. Any other value just ends the fade.
						if(message.arg1 == 0)
							service.pausePlayerAndNotify();
						else
						if(message.arg1 == -1)
							service.skipTrack(true);
						else
						if(message.arg1 == 1)
							service.skipTrack(false);
						else
						if(message.arg1 == 2)
							service.playSafely(true);
						service.fadingState = 0;
					}
				}
				break;
			}
		}
	}
}
