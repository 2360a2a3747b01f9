package com.tencent.qqmusic.plugin;

import android.view.View;

class DisableAutoCheckListener6 implements View.OnClickListener {

    final PluginDialogActivity activity;

    DisableAutoCheckListener6(PluginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PluginUtils.getInstance(this.activity).clientReport(false);
        this.activity.dismissDialog(6);
        this.activity.removeDialog(6);
        this.activity.finish();
    }
}
