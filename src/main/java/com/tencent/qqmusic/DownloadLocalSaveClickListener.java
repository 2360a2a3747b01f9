/*
 * Dialog click listener that deletes the activity's current song task and reports the outcome in a
 * toast. For a task in state 40, the song in info is also removed from the local library, and
 * success needs both calls to succeed. Otherwise the delete result alone picks the message.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;

class DownloadLocalSaveClickListener implements DialogInterface.OnClickListener {
    final DownloadActivity activity;
    private final SongInfo info;

    DownloadLocalSaveClickListener(DownloadActivity downloadactivity, SongInfo songinfo) {
        this.activity = downloadactivity;
        this.info = songinfo;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // delete acts on activity.currentSong, not on info. info is used only for the library
        // removal.
        boolean flag = DownloadManager_Songs.getInstance().delete(activity.currentSong, true);
        if (activity.currentSong.getState() == 40) {
            // The non-short-circuit & means removeSong runs even if the removal failed; both must
            // succeed for the success toast.
            boolean flag1 = flag & LocalMusicManager.getInstance().removeSong(info, true, true);
            activity.showToastResId(flag1 ? 0x7f0c0082 : 0x7f0c0083);
        } else {
            activity.showToastResId(flag ? 0x7f0c00da : 0x7f0c00db);
        }
    }
}
