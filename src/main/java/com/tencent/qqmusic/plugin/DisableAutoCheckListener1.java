package com.tencent.qqmusic.plugin;

import android.view.View;

class DisableAutoCheckListener1 implements View.OnClickListener {

    final PluginDialogActivity activity;

    DisableAutoCheckListener1(PluginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PluginUtils.getInstance(this.activity).clientReport(false);
        this.activity.dismissDialog(1);
        this.activity.removeDialog(1);
        this.activity.finish();
    }
}
