package com.tencent.qqmusic.plugin;

import android.os.Bundle;
import android.view.View;

class RetryDownloadClickListener implements View.OnClickListener {

    final PluginDialogActivity activity;
    final Bundle            bundle;

    RetryDownloadClickListener(PluginDialogActivity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog(4);
        this.activity.removeDialog(2);
        this.activity.removeDialog(4);
        this.activity.showDialog(2, this.bundle);
    }
}
