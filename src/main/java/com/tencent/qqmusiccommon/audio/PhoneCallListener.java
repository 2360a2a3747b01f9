/*
 * Pauses playback when a call rings or goes off-hook and resumes it when the line returns to idle,
 * with the service's keepAlive flag recording whether to resume. DelayedStopHandler also checks
 * keepAlive, so the service is not stopped while a call holds playback.
 */
package com.tencent.qqmusiccommon.audio;

import android.media.AudioManager;
import android.telephony.PhoneStateListener;

import com.tencent.qqmusiccommon.common.util.MusicLog;

class PhoneCallListener extends PhoneStateListener
{

	final QQPlayerService service;

	PhoneCallListener(QQPlayerService qqplayerservice)
	{
		super();
		service = qqplayerservice;
	}

	@Override
	public void onCallStateChanged(int i, String s)
	{
	switch(i)
		{
		case 0: // '\0'
            MusicLog.i("QQPlayerService", "[QQPlayerService]PhoneStateListener.onCallStateChanged CALL_STATE_IDLE");
            if(service.keepAlive)
            {
                service.resumePlayer();
                service.keepAlive = false;
            }
            break;
        case 1:
            MusicLog.i("QQPlayerService", "[QQPlayerService]PhoneStateListener.onCallStateChanged CALL_STATE_RINGING");
            // Stream type 2 is AudioManager's ring stream; with the ringer at zero, music keeps
            // playing.
            if(((AudioManager)service.getSystemService("audio")).getStreamVolume(2) > 0)
            {
                // Keeping an earlier true keepAlive means a call answered after ringing still
                // resumes later.
                service.keepAlive = (service.isPlaying() || service.keepAlive) && service.playList.isPosValid();
                service.pausePlayerAndNotify();
            }
            break;
		case 2:
            MusicLog.i("QQPlayerService", "[QQPlayerService]PhoneStateListener.onCallStateChanged CALL_STATE_OFFHOOK");
            service.keepAlive = (service.isPlaying() || service.keepAlive) && service.playList.isPosValid();
            service.pausePlayerAndNotify();
            break;
        }
	}
}
