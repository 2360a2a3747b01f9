/*
 * Dialog click listener that starts downloading the skin task captured at construction through
 * DownloadManager_Skins.startDownload, acting the same for any button index.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

import com.tencent.qqmusiccommon.skin.DownloadManager_Skins;
import com.tencent.qqmusiccommon.skin.DownloadTask_Skin;

class SkinDownloadClickListener implements DialogInterface.OnClickListener {
    final SkinActivity activity;
    private final DownloadTask_Skin skin;

    SkinDownloadClickListener(SkinActivity skinactivity, DownloadTask_Skin downloadtask_skin) {
        this.activity = skinactivity;
        this.skin = downloadtask_skin;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        DownloadManager_Skins.getInstance().startDownload(this.skin);
    }

}
