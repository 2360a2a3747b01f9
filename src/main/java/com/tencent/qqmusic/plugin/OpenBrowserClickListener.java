package com.tencent.qqmusic.plugin;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenBrowserClickListener implements View.OnClickListener {

    final PluginDialogActivity activity;
    final String            url;

    OpenBrowserClickListener(PluginDialogActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (null != this.url) {
            try {
                final Intent i = new Intent("com.tencent.QQBrowser.action.VIEW",
                        Uri.parse(this.url));
                this.activity.startActivity(i);
            } catch (final Exception e) {
                final Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(this.url));
                this.activity.startActivity(i);
            }
        }
        this.activity.finish();
    }
}
