/*
 * Closes the friend screen when a dialog button is pressed, whatever button index is passed.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class FriendShowExitListener implements DialogInterface.OnClickListener {
    final QQFriendShowActivity activity;

    FriendShowExitListener(QQFriendShowActivity qqfriendshowactivity) {
        activity = qqfriendshowactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.finish();
    }
}
