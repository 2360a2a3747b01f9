/*
 * Checks each send-song response against SendSongActivity.mCallBackIndex and drops it if the index
 * differs. A kept response either has a nonzero transport tag, which is mapped to a handler code,
 * or has a body, which is parsed as XML so that its ret value becomes the code. On success it also
 * marks the send history as new and reloads the history's first page.
 */
package com.tencent.qqmusic;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.im.SendSongHistoryManager;
import com.tencent.qqmusiccommon.im.protocol.SendSongXmlResponse;

/**
 * Turns the result of a send-song request into a code for the activity's resizeHandler, which
 * shows the matching message.
 */
class SendSongCallbackListener extends ICallbackListener.Stub {
    final SendSongActivity activity;

    SendSongCallbackListener(SendSongActivity sendsongactivity) {
        super();
        activity = sendsongactivity;
    }

    @Override
    public void handleState(int itag) {
    }

    @Override
    public void onResult(int itag, ResponseMsg responsemsg) {
        // The index check runs under the SendSongActivity class lock. A response for a cancelled
        // request no longer matches, because SendSongCancelListener resets mCallBackIndex to -1.
        synchronized (SendSongActivity.class) {
            if (responsemsg.getIndex() != SendSongActivity.mCallBackIndex) {
                return;
            }
        }
        if (itag != 0) {
            // A nonzero tag is a transport error. A tag of -2 becomes -6, and any other tag is
            // shifted down by 101, so tag 1 gives -100 and tag -1 gives -102.
            if (itag == -2) {
                activity.resizeHandler.sendEmptyMessage(-6);
            } else {
                activity.resizeHandler.sendEmptyMessage(itag - 101);
            }
            return;
        }
        byte abyte0[] = responsemsg.getData();
        // A missing body is reported as -102, which SendSongHandler shows through its default
        // branch, with the code appended.
        if (abyte0 == null) {
            activity.resizeHandler.sendEmptyMessage(-102);
            return;
        }
        MusicLog.d("SendSongActivity", new String(abyte0));
        SendSongXmlResponse sendsongxmlresponse = new SendSongXmlResponse();
        sendsongxmlresponse.parse(abyte0);
        int i = sendsongxmlresponse.getRet();
        sendsongxmlresponse.reset();
        // Only 0, -100 and -1 to -5 are forwarded. Any other code sends nothing, so the handler's
        // dismissProgressDialog call does not run.
        if (i == 0) {
            // The new-send flag is set and the first page reload is started before 0 is posted.
            SendSongHistoryManager.hasNewSend = true;
            SendSongHistoryManager.getInstance().loadFirstPage();
            activity.resizeHandler.sendEmptyMessage(i);
        } else if (i == -100) {
            activity.resizeHandler.sendEmptyMessage(i);
        } else if (i == -1) {
            activity.resizeHandler.sendEmptyMessage(i);
        } else if (i == -2) {
            activity.resizeHandler.sendEmptyMessage(i);
        } else if (i == -3) {
            activity.resizeHandler.sendEmptyMessage(i);
        } else if (i == -4) {
            activity.resizeHandler.sendEmptyMessage(i);
        } else if (i == -5) {
            activity.resizeHandler.sendEmptyMessage(i);
        }
        MusicLog.i("Util", "[LyricManager]end");
    }
}
