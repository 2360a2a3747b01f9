package com.tencent.qqmusic.plugin;

import android.content.Intent;
import android.view.View;

class OpenPluginClickListener implements View.OnClickListener {

    final PluginDialogActivity activity;
    final String            packageName;

    OpenPluginClickListener(PluginDialogActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        if (null != this.packageName) {
            final Intent i = PluginUtils.getInstance(this.activity)
                    .getLaunchIntent(this.packageName);
            if (null != i) {
                this.activity.startActivity(i);
            }
        }
        this.activity.finish();
    }
}
