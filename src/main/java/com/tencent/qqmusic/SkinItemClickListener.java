/*
 * Handles taps in the skin list. A task not in state 40 goes to SkinActivity.access$400. A state
 * 40 skin that is not installed is passed on as its saved file when that file exists, or else is
 * shown in the task dialog. An installed skin other than the current one becomes the current skin,
 * is saved to preferences, and the activity restarts itself. Tapping the current skin does
 * nothing.
 */
package com.tencent.qqmusic;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.download.DownloadTask;
import com.tencent.qqmusiccommon.skin.DownloadTask_Skin;
import com.tencent.qqmusiccommon.skin.SkinManager;

import java.io.File;

class SkinItemClickListener implements AdapterView.OnItemClickListener {
    final SkinActivity activity;

    SkinItemClickListener(SkinActivity skinactivity) {
        this.activity = skinactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        DownloadTask downloadtask = (DownloadTask) this.activity.adapter.getItem(i);
        if (downloadtask != null) {
            if (downloadtask.getState() == 40) {
                DownloadTask_Skin downloadtask_skin = (DownloadTask_Skin) downloadtask;
                boolean installed = false;
                // The package named default always counts as installed, as it does in
                // SkinListAdapter.
                if (!downloadtask_skin.skinInfo.packageName.equals("default")) {
                    installed = SkinManager.pkgInstalled(downloadtask_skin.skinInfo.packageName);
                } else {
                    installed = true;
                }
                if (!installed) {
                    // savePath and the file name are joined with nothing between them, so savePath
                    // has to end with a separator.
                    String s = (new StringBuilder()).append(downloadtask_skin.savePath).append(downloadtask_skin.getFileName()).toString();
                    File file = new File(s);
                    if (file.exists()) {
                        SkinActivity.access$200(this.activity, file);
                    } else {
                        this.activity.showTaskDialog(downloadtask);
                    }
                } else
                if (!SkinManager.skinName.equals(downloadtask_skin.skinInfo.packageName)) {
                    // skinName is changed first because SkinListAdapter compares against it to
                    // mark the current skin.
                    SkinManager.skinName = downloadtask_skin.skinInfo.packageName;
                    MusicPreferences.getMusicPreferences().setSkinChanged(true);
                    MusicPreferences.getMusicPreferences().setSkin(SkinManager.skinName);
                    this.activity.finish();
                    this.activity.launchActivityFromApp(this.activity, SkinActivity.class, this.activity.parentApp);
                }
            } else {
                SkinActivity.access$400(this.activity, downloadtask);
            }
        }
    }
}
