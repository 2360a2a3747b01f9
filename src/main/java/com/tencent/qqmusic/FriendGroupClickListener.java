/*
 * Forwards a tap on a group header to the matching FriendGroup's handleClick, looked up by
 * position in the activity's groups.
 */
package com.tencent.qqmusic;

import android.view.View;
import android.widget.ExpandableListView;

class FriendGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final QQFriendShowActivity activity;

    FriendGroupClickListener(QQFriendShowActivity qqfriendshowactivity) {
        activity = qqfriendshowactivity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandablelistview, View view, int i, long l) {
        ((FriendGroup) activity.groups.get(i)).handleClick();
        // Returning false lets the list expand or collapse the group as usual.
        return false;
    }
}
