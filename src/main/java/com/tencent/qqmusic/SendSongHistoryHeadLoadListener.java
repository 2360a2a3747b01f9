/*
 * When a head image finishes loading, posts message 0 to the history activity's handler, which
 * refreshes the loading row and redraws the list.
 */
package com.tencent.qqmusic;

import com.tencent.qqmusiccommon.im.HeadLoadListener;

class SendSongHistoryHeadLoadListener implements HeadLoadListener {

    SendSongHistoryHeadLoadListener(SendSongHistoryActivity sendsonghistoryactivity) {
        activity = sendsonghistoryactivity;
    }

    @Override
    public void onHeadLoaded() {
        activity.messageHandler.sendEmptyMessage(0);
    }

    final SendSongHistoryActivity activity;
}
