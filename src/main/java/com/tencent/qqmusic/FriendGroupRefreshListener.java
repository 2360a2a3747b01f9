/*
 * Refreshes the friend groups on click. Any progress is hidden and an open group dialog is closed,
 * then a new progress message is shown and IMUIManager is asked to reload all buddies, with itself
 * as the listener.
 */
package com.tencent.qqmusic;

import android.view.View;

import com.tencent.qqmusiccommon.im.IMUIManager;

class FriendGroupRefreshListener implements View.OnClickListener {
    final QQFriendShowActivity activity;

    FriendGroupRefreshListener(QQFriendShowActivity qqfriendshowactivity) {
        activity = qqfriendshowactivity;
    }

    @Override
    public void onClick(View view) {
        activity.hideProgress();
        if (activity.groupDialog != null) {
            activity.groupDialog.dismiss();
            // The field is cleared so that later checks see no dialog open.
            activity.groupDialog = null;
        }
        activity.showProgress("\u6B63\u5728\u66F4\u65B0\u5206\u7EC4");
        IMUIManager.getInstance().reloadBuddies(IMUIManager.getInstance());
    }
}
