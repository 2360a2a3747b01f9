/*
 * Dialog click listener that deletes the song download task captured at construction through
 * DownloadManager_Songs.delete, with true as the second argument. It acts the same for whichever
 * button index it gets.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

import com.tencent.qqmusiccommon.download.DownloadTask;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;

class DownloadDeleteClickListener implements DialogInterface.OnClickListener {
    final DownloadActivity activity;
    private final DownloadTask task;

    DownloadDeleteClickListener(DownloadActivity downloadactivity, DownloadTask downloadtask) {
        this.activity = downloadactivity;
        this.task = downloadtask;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        DownloadManager_Songs.getInstance().delete(task, true);
    }

}
