package com.tencent.qqmusic.plugin;

import android.view.View;

class PluginActionClickListener implements View.OnClickListener {

    final PluginDialogActivity activity;
    final String            action;

    PluginActionClickListener(PluginDialogActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        this.activity.openFile(this.action);
        this.activity.finish();
    }
}
