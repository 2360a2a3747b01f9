package com.tencent.qqmusic.plugin;

import android.view.View;

class MarkCancelledClickListener implements View.OnClickListener {

    final PluginDialogActivity activity;
    final ApkDownloadDialog    dialog;

    MarkCancelledClickListener(PluginDialogActivity activity, ApkDownloadDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancelled = true;
        this.activity.finish();
    }
}
