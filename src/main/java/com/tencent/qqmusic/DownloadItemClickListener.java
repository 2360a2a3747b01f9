package com.tencent.qqmusic;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqmusiccommon.download.DownloadTask;
import com.tencent.qqmusiccommon.downloadsongs.DownloadTask_Song;

/**
 * On tap, state 40 tasks go to retryDownload and others to processTask. Null, non-song and
 * placeholder rows are ignored.
 */
class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadActivity activity;

    DownloadItemClickListener(DownloadActivity downloadactivity) {
        this.activity = downloadactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        DownloadTask downloadtask = (DownloadTask) activity.downloadAdapter.getItem(i);
        if (downloadtask == null) {
            return;
        }
        // -789 marks the placeholder row of an empty list
        if (!(downloadtask instanceof DownloadTask_Song) || ((DownloadTask_Song) downloadtask).songInfo.getSongType() == -789) {
            return;
        }
        if (downloadtask.getState() == 40) {
            activity.retryDownload(downloadtask);
        } else {
            activity.processTask(downloadtask);
        }
    }
}
