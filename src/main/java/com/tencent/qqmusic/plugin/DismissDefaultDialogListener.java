package com.tencent.qqmusic.plugin;

import android.view.View;

class DismissDefaultDialogListener implements View.OnClickListener {

    final PluginDialogActivity activity;

    DismissDefaultDialogListener(PluginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog(0);
        this.activity.removeDialog(0);
        this.activity.finish();
    }
}
