/*
 * Applies history-list updates on the activity's handler. Each message code refreshes the loading
 * row, rebuilds the list from SendSongHistoryManager's songs, or shows an empty or error state.
 * Nothing happens when the activity has no adapter yet. An exception in any branch is swallowed,
 * so that message is dropped.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.im.SendSongHistoryManager;

import java.util.ArrayList;

class SendSongHistoryHandler extends Handler {

    SendSongHistoryHandler(SendSongHistoryActivity sendsonghistoryactivity) {
        super();
        activity = sendsonghistoryactivity;
    }

    @Override
    public void handleMessage(Message message) {
        // Holds adapterLock while the adapter is read or changed.
        synchronized (activity.adapterLock) {
            if (activity.adapter != null) {
                try {
                    switch (message.what) {
                        // Code 0 is posted by the head-load listener and by the item click
                        // listener to redraw the existing rows in place.
                        case 0: // '\0'
                            activity.refreshLoading();
                            activity.adapter.notifyDataSetChanged();
                            return;

                        case 1: // '\001'
                            // Code 1 rebuilds the list from scratch. arg1 is the list position to
                            // restore and arg2 its offset from the top; a negative arg1 skips the
                            // scroll.
                            activity.adapter.clear();
                            ArrayList arraylist = SendSongHistoryManager.getInstance().getSongs();
                            // A null or empty list still goes through updateEmptyView, but
                            // refreshList is not called.
                            if (arraylist == null || arraylist.size() == 0) {
                                activity.updateEmptyView(arraylist);
                                activity.refreshLoading();
                                return;
                            }
                            activity.updateEmptyView(arraylist);
                            activity.refreshList();
                            if (message.arg1 >= 0) {
                                activity.listView.setSelectionFromTop(message.arg1, message.arg2);
                            }
                            return;

                        case 2: // '\002'
                            activity.refreshList();
                            return;

                        // Code 3 acts only when the manager has no songs: it shows the empty view
                        // and closes the progress dialog. With songs present, nothing is done.
                        case 3: // '\003'
                            ArrayList arraylist1 = SendSongHistoryManager.getInstance().getSongs();
                            if (arraylist1 == null || arraylist1.size() == 0) {
                                activity.updateEmptyView(arraylist1);
                                activity.dismissProgressDialog2();
                                return;
                            }
                            break;

                        // Code -1 shows an error toast, and -2 shows the empty view for a null
                        // list.
                        case -1: // '\377'
                            activity.refreshLoading();
                            activity.showToast(activity.getResources().getString(0x7f0c013c));
                            return;

                        case -2: // '\376'
                            activity.refreshLoading();
                            activity.updateEmptyView(null);
                            return;
                    }
                    // Unknown codes are ignored.
                    return;
                } catch (Exception exception) {
                    return;
                }
            } else {
                return;
            }
        }
    }

    final SendSongHistoryActivity activity;
}
