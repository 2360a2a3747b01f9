package com.tencent.qqmusic.plugin;

import android.os.Bundle;
import android.view.View;

class RetryDialogClickListener implements View.OnClickListener {

    final PluginDialogActivity activity;
    final Bundle            bundle;

    RetryDialogClickListener(PluginDialogActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        this.activity.removeDialog(2);
        this.activity.showDialog(2, this.bundle);
    }
}
