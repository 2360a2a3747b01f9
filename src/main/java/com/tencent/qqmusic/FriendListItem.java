/*
 * One row in the friend list: type 1 with a buddy for a real friend, or a type chosen by the
 * caller with no buddy, where FriendGroup uses type 0 as its placeholder.
 */
package com.tencent.qqmusic;

import com.tencent.qqmusiccommon.im.pojo.Buddy;

class FriendListItem {
    private Buddy buddy;
    final QQFriendShowActivity activity;
    public final int type;

    public FriendListItem(QQFriendShowActivity qqfriendshowactivity, Buddy buddy1) {
        activity = qqfriendshowactivity;
        buddy = null;
        buddy = buddy1;
        type = 1;
    }

    public FriendListItem(QQFriendShowActivity qqfriendshowactivity, int i) {
        activity = qqfriendshowactivity;
        // getBuddy returns null for rows made here, so callers check type before they read the
        // buddy.
        buddy = null;
        type = i;
    }

    public Buddy getBuddy() {
        return buddy;
    }
}
