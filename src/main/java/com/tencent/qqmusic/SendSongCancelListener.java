/*
 * When the send progress dialog is cancelled, asks the HTTP service to cancel the pending request,
 * clears SendSongActivity.mCallBackIndex to -1 and dismisses the dialog.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;

class SendSongCancelListener implements android.content.DialogInterface.OnCancelListener {

    SendSongCancelListener(SendSongActivity sendsongactivity) {
        activity = sendsongactivity;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface) {
        // An index of -1 means no request is pending, and the call is also skipped when the
        // service is absent.
        if (SendSongActivity.mCallBackIndex != -1 && HttpEngine.sService != null) {
            try {
                HttpEngine.sService.cancel(SendSongActivity.mCallBackIndex);
            } catch (RemoteException remoteexception) {
                MusicLog.e("SendSongActivity", remoteexception);
            }
        }
        // The index is reset even if cancel threw, so a late response no longer matches in
        // SendSongCallbackListener.
        SendSongActivity.mCallBackIndex = -1;
        activity.dismissProgressDialog();
    }

    final SendSongActivity activity;
}
