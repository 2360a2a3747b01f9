package com.tencent.qqmusic.plugin;

import android.view.View;

class DisableAutoCheckListener5 implements View.OnClickListener {

    final PluginDialogActivity activity;

    DisableAutoCheckListener5(PluginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PluginUtils.getInstance(this.activity).clientReport(false);
        this.activity.dismissDialog(5);
        this.activity.removeDialog(5);
        this.activity.finish();
    }
}
