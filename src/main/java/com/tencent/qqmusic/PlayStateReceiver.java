package com.tencent.qqmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqmusiccommon.audio.QQPlayerService;

class PlayStateReceiver extends BroadcastReceiver{

	final OnLineMusicActivity activity;
	PlayStateReceiver(OnLineMusicActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Play state changes, metadata changes and missing-file errors all redraw the list rows,
		// which mark the playing song. Other actions are ignored.
		if (QQPlayerService.PLAYSTATE_CHANGED.equals(intent.getAction())) {
			activity.refreshAdapters();
		} else if (QQPlayerService.META_CHANGED.equals(intent.getAction())) {
			activity.refreshAdapters();
		} else if (QQPlayerService.FILE_NOTEXIST_ERR_CHANGED
				.equals(intent.getAction())) {
			activity.refreshAdapters();
		}
	}

}
