/*
 * Wraps one IM group and keeps the list rows shown under it. getItems builds FriendListItem rows
 * from the group's buddies while the group's state is 200, and shows a single placeholder
 * otherwise. The rows are cached in buddyItems and rebuilt only while that list is empty or holds
 * the placeholder. handleClick and resetItems ask IMUIManager to load or reload the group's
 * buddies.
 */
package com.tencent.qqmusic;

import com.tencent.qqmusiccommon.im.IMUIManager;
import com.tencent.qqmusiccommon.im.SendSongHistoryManager;
import com.tencent.qqmusiccommon.im.pojo.Buddy;
import com.tencent.qqmusiccommon.im.pojo.Group;

import java.util.Vector;

class FriendGroup {
    public final Group group;
    final QQFriendShowActivity activity;
    private Vector buddyItems;
    /**
     * Shared placeholder of type 0, created once and reused every time the group is not in state
     * 200.
     */
    private FriendListItem defaultItem;

    public FriendGroup(QQFriendShowActivity qqfriendshowactivity, Group group1) {
        activity = qqfriendshowactivity;
        group = group1;
        buddyItems = new Vector();
        defaultItem = new FriendListItem(qqfriendshowactivity, 0);
    }

    public Vector getItems() {
        int i = 0;
        // Example: a state-200 group with three buddies yields three type-1 rows on the first
        // call, and later calls return the same Vector without reading the group again.
        if (group.getState() == 200) {
            // Rebuild the buddy items when empty or when only the placeholder is shown
            if (buddyItems.size() == 0 || ((FriendListItem) buddyItems.get(0)).type == 0) {
                buddyItems.clear();
                Vector vector = group.getBuddies();
                for (; i < vector.size(); i++) {
                    FriendListItem frienditem = new FriendListItem(activity, (Buddy) vector.get(i));
                    buddyItems.add(frienditem);
                }
            }
        } else {
            // Any state other than 200 replaces the cached rows with the placeholder, so the real
            // rows are rebuilt from scratch once the state is 200 again.
            buddyItems.clear();
            buddyItems.add(defaultItem);
        }
        return buddyItems;
    }

    /**
     * When the group id matches the recent-sends id and a new send was recorded, the flag is
     * cleared and the group is reset; any other click asks IMUIManager for the group's buddies.
     */
    public void handleClick() {
        if (group.groupId == "\u6700\u8FD1\u70B9\u7ED9" && SendSongHistoryManager.hasNewSend) {
            SendSongHistoryManager.hasNewSend = false;
            resetItems();
        } else {
            IMUIManager.getInstance().getGroupBuddies(group, IMUIManager.getInstance());
        }
    }

    /**
     * The placeholder is put in first so that the next getItems call rebuilds rows from the group
     * instead of reusing the old ones.
     */
    public void resetItems() {
        buddyItems.clear();
        buddyItems.add(defaultItem);
        group.reloadBuddies(IMUIManager.getInstance());
    }
}
