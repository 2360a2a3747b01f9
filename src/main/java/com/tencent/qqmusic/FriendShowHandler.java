/*
 * Turns result messages on the friend screen's handler into UI changes, chosen by what and by the
 * code in arg1. Message 150 answers a group-list result: 200 fills and shows the list, and 300 to
 * 302 close the screen. Message 151 either redraws the list or shows a retry control, message 152
 * only redraws, and 153 sets up the list once. Every case works on the activity's shared list
 * view, adapter and progress state.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.BaseExpandableListAdapter;

class FriendShowHandler extends Handler {
    final QQFriendShowActivity activity;

    FriendShowHandler(QQFriendShowActivity qqfriendshowactivity) {
        activity = qqfriendshowactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            // Codes 300, 301 and 302 are errors that show a toast and close the screen; 200 fills
            // and shows the list, and 303 or any other code changes nothing.
            case 150:
                if (message.arg1 != 300 && message.arg1 != 301 && message.arg1 != 302) {
                    if (message.arg1 == 200) {
                        activity.hideProgress();
                        // fillGroups runs before notifyDataSetChanged so the adapter sees the new
                        // groups when the list redraws.
                        activity.fillGroups();
                        activity.statusView.setText(activity.getResources().getString(0x7f0c013f));
                        activity.hideProgress();
                        activity.listView.setVisibility(View.VISIBLE);
                        ((BaseExpandableListAdapter) (activity.adapter)).notifyDataSetChanged();
                    } else if (message.arg1 == 303) {
                    }
                } else {
                    activity.showToast("\u7F51\u7EDC\u8FDE\u63A5\u9519\u8BEF");
                    activity.finish();
                }
                break;

            case 151:
                // Here 303 joins 300 to 302 as an error, which shows the retry control instead of
                // closing the screen; 200 only redraws, and any other code does nothing.
                if (message.arg1 != 300 && message.arg1 != 301 && message.arg1 != 302 && message.arg1 != 303) {
                    if (message.arg1 == 200)
                        ((BaseExpandableListAdapter) (activity.adapter)).notifyDataSetChanged();
                } else {
                    activity.hideProgress();
                    activity.showRetry();
                    ((BaseExpandableListAdapter) (activity.adapter)).notifyDataSetChanged();
                }
                break;

            case 152:
                ((BaseExpandableListAdapter) (activity.adapter)).notifyDataSetChanged();
                break;

            // The initialized flag makes this case run once; later 153 messages are dropped.
            case 153:
                if (activity.initialized)
                    break;
                activity.initialized = true;
                // arg2 1 with a positive arg1 sets up the adapter and click listeners, and arg2 1
                // with arg1 of 0 or less shows the status dialog with the text in obj. Any other
                // arg2 shows the status dialog with an empty text.
                if (message.arg2 == 1) {
                    if (message.arg1 <= 0)
                        activity.showStatusDialog(true, (String) message.obj);
                    else {
                        // The adapter is created before setAdapter needs it, and the group and
                        // child click listeners are attached on this path.
                        activity.createAdapter();
                        activity.listView.setAdapter(activity.adapter);
                        activity.listView.setOnGroupClickListener(activity.groupClickListener);
                        activity.listView.setOnChildClickListener(activity.childClickListener);
                    }
                } else {
                    activity.showStatusDialog(false, "");
                }
                break;
        }
    }
}
