package com.tencent.qqmusic;

import android.view.View;

/**
 * Click listener that reloads the sent-song history through the activity whenever its view is
 * tapped.
 */
class SendSongHistoryViewClickListener implements android.view.View.OnClickListener {

    SendSongHistoryViewClickListener(SendSongHistoryActivity sendsonghistoryactivity) {
        activity = sendsonghistoryactivity;
    }

    @Override
    public void onClick(View view) {
        activity.reloadHistory();
    }

    final SendSongHistoryActivity activity;
}
