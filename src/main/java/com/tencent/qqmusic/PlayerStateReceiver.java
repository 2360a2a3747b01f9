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
        // queueNextRefresh(1L). Completion and state changes only update the play state.
        if (s.equals(QQPlayerService.META_CHANGED)) {
            activity.updateTrackInfo();
            activity.updatePlayState();
            activity.queueNextRefresh(1L);
        } else if (s.equals(QQPlayerService.PLAYBACK_COMPLETE))
            activity.updatePlayState();
        else if (s.equals(QQPlayerService.PLAYSTATE_CHANGED))
            activity.updatePlayState();
    }
}
