package com.tencent.qqmusic;

import android.view.View;

class SendSongClickListener implements View.OnClickListener {
    final SendSongActivity activity;

    SendSongClickListener(SendSongActivity sendsongactivity) {
        activity = sendsongactivity;
    }

    @Override
    public void onClick(View view) {
        // This click leaves the screen the way the back key does.
        activity.closeScreen();
    }
}
