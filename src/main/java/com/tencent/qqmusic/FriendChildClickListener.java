/*
 * Handles a tap on a friend row in the expandable list. It looks the item up by group and child
 * position in the activity's groups and ignores placeholder rows. A tap on the user's own account
 * is refused with a toast. Any other friend opens SendSongActivity, with the friend's display name
 * and id added to the activity's extras.
 */
package com.tencent.qqmusic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.qqmusiccommon.favorites.UserManager;

class FriendChildClickListener implements ExpandableListView.OnChildClickListener {
    final QQFriendShowActivity activity;

    FriendChildClickListener(QQFriendShowActivity qqfriendshowactivity) {
        activity = qqfriendshowactivity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandablelistview, View view, int i, int j, long l) {
        // Positions i and j index the activity's groups and that group's getItems result, so the
        // list must be built from these same groups.
        FriendListItem frienditem = (FriendListItem) ((FriendGroup)
                activity.groups.get(i)).getItems().get(j);
        // Type 0 marks the placeholder row that FriendGroup shows when a group's state is not 200,
        // and taps on it do nothing.
        if (frienditem.type != 0) {
            // The buddy id is compared as text against the logged-in uin turned into a string; a
            // null id skips this check and goes on to the send screen.
            if (frienditem.getBuddy().buddyId != null && frienditem.getBuddy().buddyId.equals((new StringBuilder())
                    .append("").append(UserManager.getUin()).toString())) {
                activity.showToast("\u6682\u4E0D\u5141\u8BB8\u7ED9\u81EA\u5DF1\u70B9\u6B4C");
            } else {
                Bundle bundle = activity.buildIntentExtras();
                bundle.putString("nickname", frienditem.getBuddy().getDisplayName());
                bundle.putString("qq", frienditem.getBuddy().buddyId);
                Intent intent = new Intent(activity, SendSongActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
            // Both branches return false, so the tap is not reported as consumed.
            return false;
        } else {
            return false;
        }
    }
}
