package com.tencent.qqmusic.plugin;

import android.view.View;

class DismissFinishClickListener implements View.OnClickListener {

    final PluginDialogActivity activity;

    DismissFinishClickListener(PluginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog(4);
        this.activity.removeDialog(4);
        this.activity.finish();
    }
}
