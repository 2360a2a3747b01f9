/*
 * Cancel listener for the friend screen that takes no action of its own when a dialog is
 * cancelled.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class FriendShowCancelListener implements DialogInterface.OnCancelListener {
    final QQFriendShowActivity activity;

    FriendShowCancelListener(QQFriendShowActivity qqfriendshowactivity) {
        activity = qqfriendshowactivity;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
    }
}
