/*
 * Sends the current song with the typed message to a friend. Text longer than maxLength is refused
 * with a toast. Otherwise the XML request is built from songInfo2, the message and the friend id,
 * sent through the HTTP service with the activity's callback listener, and sending progress is
 * shown.
 */
package com.tencent.qqmusic;

import android.os.RemoteException;
import android.view.View;

import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.im.protocol.SendSongXmlRequest;
import com.tencent.qqmusiccommon.session.SessionManager;

class SendSongSubmitClickListener implements View.OnClickListener {
    final SendSongActivity activity;

    SendSongSubmitClickListener(SendSongActivity sendsongactivity) {
        activity = sendsongactivity;
    }

    @Override
    public void onClick(View view) {
        // A length equal to maxLength still goes through; only longer text is refused.
        if (activity.messageInput.length() > activity.maxLength) {
            activity.showToast(activity.getResources().getString(0x7f0c0115));
        } else {
            SendSongXmlRequest sendsongxmlrequest = new SendSongXmlRequest(activity.songInfo2, activity.messageInput.getText()
                    .toString(), activity.qq);
            String s = sendsongxmlrequest.toXmlString();
            try {
                // With no HTTP service bound, the click does nothing, showing neither a toast nor
                // progress.
                if (HttpEngine.sService != null) {
                    RequestMsg requestmsg = new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(), s);
                    requestmsg.isPost = true;
                    // The returned index is kept in the static mCallBackIndex before the sending
                    // progress is shown, under the lock the callback reads it with, so a reply that
                    // comes back at once waits for it.
                    synchronized (SendSongActivity.class) {
                        SendSongActivity.mCallBackIndex = HttpEngine.sService.sendMsg(requestmsg, activity.callbackListener);
                    }
                    activity.showProgressDialog();
                }
            } catch (RemoteException remoteexception) {
                // A RemoteException from sendMsg is logged under the SendSongActivity tag, and no
                // progress dialog is shown.
                MusicLog.e("SendSongActivity", remoteexception);
            }
        }
    }
}
