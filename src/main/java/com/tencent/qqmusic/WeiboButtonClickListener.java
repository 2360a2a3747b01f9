/*
 * Click listener that calls goBack on the owning WeiboActivity for any clicked view.
 */
package com.tencent.qqmusic;

import android.view.View;

class WeiboButtonClickListener implements View.OnClickListener {
    final WeiboActivity activity;

    WeiboButtonClickListener(WeiboActivity weiboactivity) {
        this.activity = weiboactivity;
    }

    public void onClick(View view) {
        activity.goBack();
    }
}
