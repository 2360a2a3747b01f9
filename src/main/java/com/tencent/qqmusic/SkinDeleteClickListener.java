/*
 * Dialog click listener that passes the skin download task captured at construction to
 * DownloadManager_Skins.deleteTask, the same for whichever button index arrives.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

import com.tencent.qqmusiccommon.download.DownloadTask;
import com.tencent.qqmusiccommon.skin.DownloadManager_Skins;

class SkinDeleteClickListener implements DialogInterface.OnClickListener {
    final SkinActivity activity;
    private final DownloadTask task;

    SkinDeleteClickListener(SkinActivity skinactivity, DownloadTask downloadtask) {
        this.activity = skinactivity;
        this.task = downloadtask;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        DownloadManager_Skins.getInstance().deleteTask(this.task);
    }

}
