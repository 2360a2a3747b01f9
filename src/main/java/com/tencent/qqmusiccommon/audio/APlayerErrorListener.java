/*
 * Turns a MediaPlayer server-died error into a PLAY_EVENT_ERROR notification on the owning APlayer
 * and reports it handled; any other error code returns false, which leaves it unhandled for
 * MediaPlayer.
 */
package com.tencent.qqmusiccommon.audio;

import android.media.MediaPlayer;

import com.tencent.qqmusiccommon.common.util.MusicLog;

class APlayerErrorListener implements MediaPlayer.OnErrorListener {
	final APlayer player;

	APlayerErrorListener(APlayer player) {
		this.player = player;
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		boolean handled = false;
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
			MusicLog.e("APlayer:onError::",
					"OnErrorListener");
			player.notifyListener(PlayerListener.PLAY_EVENT_ERROR, null);
			handled = true;
			break;
		}
		return handled;
	}

}
