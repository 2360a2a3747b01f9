package com.tencent.qqmusic;

import android.content.DialogInterface;

import com.tencent.qqmusiccommon.download.DownloadTask;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;

class DownloadRetryClickListener implements DialogInterface.OnClickListener {
    final DownloadActivity activity;
    private final DownloadTask task;

    DownloadRetryClickListener(DownloadActivity downloadactivity, DownloadTask downloadtask) {
        this.activity = downloadactivity;
        this.task = downloadtask;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // Restarts the task captured at construction: its file is deleted and it is queued again.
        DownloadManager_Songs.getInstance().restart(task);
    }

}
