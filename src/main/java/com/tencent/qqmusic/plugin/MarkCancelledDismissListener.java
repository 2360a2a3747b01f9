package com.tencent.qqmusic.plugin;

import android.view.View;

class MarkCancelledDismissListener implements View.OnClickListener {

    final PluginDialogActivity activity;
    final ApkDownloadDialog    dialog;

    MarkCancelledDismissListener(PluginDialogActivity activity, ApkDownloadDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancelled = true;
        this.activity.dismissDialog(2);
        this.activity.removeDialog(2);
        this.activity.finish();
    }
}
