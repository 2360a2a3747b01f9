/*
 * Click listener on the history title that reloads the sent-song history through the activity on
 * every tap.
 */
package com.tencent.qqmusic;

import android.view.View;

class SendSongHistoryTitleClickListener implements android.view.View.OnClickListener {

    SendSongHistoryTitleClickListener(SendSongHistoryActivity sendsonghistoryactivity) {
        activity = sendsonghistoryactivity;
    }

    @Override
    public void onClick(View view) {
        activity.reloadHistory();
    }

    final SendSongHistoryActivity activity;
}
