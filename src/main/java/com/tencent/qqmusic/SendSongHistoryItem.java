/*
 * One row of the history list: a type code read by the click listener, where 1 or 2 plays the
 * history's song and 3 loads more, plus the history it shows.
 */
package com.tencent.qqmusic;

import com.tencent.qqmusiccommon.im.pojo.SendSongHistory;

class SendSongHistoryItem {

    public SendSongHistoryItem(SendSongHistoryActivity sendsonghistoryactivity, int i, SendSongHistory sendsonghistory) {
        super();
        activity = sendsonghistoryactivity;
        type = i;
        history = sendsonghistory;
    }

    public final int type;
    SendSongHistory history;
    final SendSongHistoryActivity activity;
}
