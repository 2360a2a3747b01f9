/*
 * On cancelling the history progress dialog, dismisses it through dismissProgressDialog2 and then
 * asks SendSongHistoryManager to cancel its pending request.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

import com.tencent.qqmusiccommon.im.SendSongHistoryManager;

class SendSongHistoryCancelListener implements android.content.DialogInterface.OnCancelListener {

    SendSongHistoryCancelListener(SendSongHistoryActivity sendsonghistoryactivity) {
        activity = sendsonghistoryactivity;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        activity.dismissProgressDialog2();
        SendSongHistoryManager.getInstance().cancelRequest();
    }

    final SendSongHistoryActivity activity;
}
