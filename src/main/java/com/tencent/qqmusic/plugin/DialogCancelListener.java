package com.tencent.qqmusic.plugin;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {

    final PluginDialogActivity activity;

    DialogCancelListener(PluginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.activity.finish();
    }
}
