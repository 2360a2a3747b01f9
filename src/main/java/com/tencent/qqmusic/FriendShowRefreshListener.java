package com.tencent.qqmusic;

import android.view.View;

class FriendShowRefreshListener implements View.OnClickListener {
    final QQFriendShowActivity activity;

    FriendShowRefreshListener(QQFriendShowActivity qqfriendshowactivity) {
        activity = qqfriendshowactivity;
    }

    @Override
    public void onClick(View view) {
        // A click reloads the whole friend screen.
        activity.reload();
    }
}
