package com.tencent.qqmusic.plugin;

import android.view.View;

class EnableAutoCheckClickListener implements View.OnClickListener {

    final PluginDialogActivity activity;
    final String            apkPath;

    EnableAutoCheckClickListener(PluginDialogActivity activity, String apkPath) {
        this.activity = activity;
        this.apkPath = apkPath;
    }

    @Override
    public void onClick(View v) {
        PluginUtils.getInstance(this.activity).clientReport(true);
        PluginUtils.getInstance(this.activity).installPackage(this.apkPath);
        this.activity.finish();
    }
}
