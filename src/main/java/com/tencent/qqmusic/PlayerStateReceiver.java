package com.tencent.qqmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqmusiccommon.audio.QQPlayerService;

class PlayerStateReceiver extends BroadcastReceiver {
    final PlayerActivity activity;

    PlayerStateReceiver(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();
        // A track change also redraws the track info and restarts refreshing through
        // scheduleRefresh(1L). Completion and state changes only update the play state.
        if (s.equals(QQPlayerService.META_CHANGED)) {
            activity.updateSongInfo();
            activity.updatePlayButton();
            activity.scheduleRefresh(1L);
        } else if (s.equals(QQPlayerService.PLAYBACK_COMPLETE))
            activity.updatePlayButton();
        else if (s.equals(QQPlayerService.PLAYSTATE_CHANGED))
            activity.updatePlayButton();
    }
}
