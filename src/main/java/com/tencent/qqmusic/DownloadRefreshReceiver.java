/*
 * Refreshes the song download manager when the player broadcasts a play-state change, a metadata
 * change or a missing-file error. All three actions lead to the same onUpdate call, and any other
 * action is ignored.
 */
package com.tencent.qqmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;

class DownloadRefreshReceiver extends BroadcastReceiver {

    final DownloadActivity activity;

    DownloadRefreshReceiver(DownloadActivity downloadActivity) {
        activity = downloadActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Exceptions from the refresh are logged here and not rethrown, so they never leave
        // onReceive.
        try {
            if (QQPlayerService.PLAYSTATE_CHANGED.equals(intent.getAction())) {
                DownloadManager_Songs.getInstance().onUpdate();
            } else if (QQPlayerService.META_CHANGED.equals(intent.getAction())) {
                DownloadManager_Songs.getInstance().onUpdate();
            } else if (QQPlayerService.FILE_NOTEXIST_ERR_CHANGED.equals(intent.getAction())) {
                DownloadManager_Songs.getInstance().onUpdate();
            }
        } catch (Exception exception) {
            MusicLog.e("closeProgram may throw:", exception);
        }
    }
}
