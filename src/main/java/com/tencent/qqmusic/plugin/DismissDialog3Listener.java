package com.tencent.qqmusic.plugin;

import android.view.View;

class DismissDialog3Listener implements View.OnClickListener {

    final PluginDialogActivity activity;

    DismissDialog3Listener(PluginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog(3);
        this.activity.removeDialog(3);
        this.activity.finish();
    }
}
