/*
 * Handles taps on the history list. Row types 1 and 2 play the tapped history's song and then post
 * 0 to redraw the list. Type 3 asks SendSongHistoryManager for the next page, and other types do
 * nothing.
 */
package com.tencent.qqmusic;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqmusiccommon.im.SendSongHistoryManager;

class SendSongHistoryItemClickListener implements AdapterView.OnItemClickListener {

    SendSongHistoryItemClickListener(SendSongHistoryActivity sendsonghistoryactivity) {
        activity = sendsonghistoryactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int position, long rowid) {
        // position 0 is the list header
        if (position == 0) {
            return;
        }
        // The adapter index is position minus 1 because of the header, so tapping position 3 reads
        // adapter item 2.
        if (((SendSongHistoryItem) activity.adapter.getItem(position - 1)).type == 3) {
            SendSongHistoryManager.getInstance().loadMore();
        } else if (((SendSongHistoryItem) activity.adapter.getItem(position - 1)).type == 2 || ((SendSongHistoryItem) activity.adapter.getItem(position - 1)).type == 1) {
            // playSongInfo receives the song, the history's message id and true; the message 0
            // that follows refreshes the rows.
            activity.playSongInfo(((SendSongHistoryItem) activity.adapter.getItem(position - 1)).history.getSongInfo(), ((SendSongHistoryItem) activity.adapter.getItem(position - 1)).history.msgId, true);
            activity.messageHandler.sendEmptyMessage(0);
        } else if (((SendSongHistoryItem) activity.adapter.getItem(position - 1)).type != 0 && ((SendSongHistoryItem) activity.adapter.getItem(position - 1)).type == 3) {
        }
    }

    final SendSongHistoryActivity activity;
}
