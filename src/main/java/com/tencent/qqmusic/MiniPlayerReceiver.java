/*
 * Broadcast receiver that keeps the mini player in step with the playback service. Song info is
 * refreshed on tag, playlist and track changes, and play state is refreshed on track changes,
 * completion and play state changes.
 */
package com.tencent.qqmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqmusiccommon.audio.QQPlayerService;

class MiniPlayerReceiver extends BroadcastReceiver
{

    MiniPlayerReceiver(MiniPlayer miniplayer)
    {
        super();
        player = miniplayer;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(action.equals(QQPlayerService.ID3_CHANGED) || action.equals(QQPlayerService.CLEAR_PLAYLIST))
            player.refreshSongInfo();
        if(action.equals(QQPlayerService.META_CHANGED))
        {
            player.refreshSongInfo();
            player.updatePlayState();
            // Queuing the next refresh with a delay of 1 redraws the progress almost at once for
            // the new track.
            player.queueNextRefresh(1L);
            return;
        }
        if(action.equals(QQPlayerService.PLAYBACK_COMPLETE))
        {
            player.updatePlayState();
            return;
        }
        if(action.equals(QQPlayerService.PLAYSTATE_CHANGED))
            player.updatePlayState();
    }

    final MiniPlayer player;
}
