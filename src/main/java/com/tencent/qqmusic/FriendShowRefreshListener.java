package com.tencent.qqmusic;

import android.view.View;

class FriendShowRefreshListener implements View.OnClickListener {
    final QQFriendShowActivity activity;

    FriendShowRefreshListener(QQFriendShowActivity qqfriendshowactivity) {
        activity = qqfriendshowactivity;
    }

    @Override
    public void onClick(View view) {
        // The back button leaves the screen the way the back key does.
        activity.closeScreen();
    }
}
