/*
 * Turns a plain click into the view's long-click handling, so a tap runs whatever the view does on
 * a long press.
 */
package com.tencent.qqmusic;

import android.view.View;

class LongPressClickListener implements View.OnClickListener {
    final LocalMusicAdapter adapter;

    LongPressClickListener(LocalMusicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        v.performLongClick();
    }
};
