package com.tencent.qqmusic;

import android.os.RemoteException;
import android.view.View;

import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.im.protocol.WeiboXmlRequest;
import com.tencent.qqmusiccommon.session.SessionManager;

class WeiboSendClickListener implements View.OnClickListener {
    final WeiboActivity activity;

    WeiboSendClickListener(WeiboActivity weiboactivity) {
        this.activity = weiboactivity;
    }

    public void onClick(View view) {
        // Text over the limit only shows a toast; nothing is sent.
        if (activity.contentEdit.length() > activity.remainingLength) {
            activity.showToast(activity.getResources().getString(0x7f0c0115));
            return;
        }
        WeiboXmlRequest weiboxmlrequest = new WeiboXmlRequest(activity.songInfo, activity.contentEdit.getText().toString());
        String s = weiboxmlrequest.toXmlString();
        try {
            // With no bound service, nothing is sent and no progress dialog appears.
            if (HttpEngine.sService != null) {
                RequestMsg requestmsg = new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(), s);
                requestmsg.isPost = true;
                // The returned index is stored before the dialog shows. WeiboCallbackListener
                // drops responses whose index differs, and WeiboCancelListener cancels by this
                // index. It is stored under the lock the callback reads it with, so a reply that
                // comes back at once waits for it.
                synchronized (WeiboActivity.class) {
                    WeiboActivity.mCallBackIndex = HttpEngine.sService.sendMsg(requestmsg, activity.callbackListener);
                }
                MusicLog.e("TEST", (new StringBuilder()).append("mCallBackIndex:").append(WeiboActivity.mCallBackIndex).toString());
                activity.showProgressDialog();
            }
        } catch (RemoteException remoteexception) {
            MusicLog.e("WeiboActivity", remoteexception);
        }
    }
}
