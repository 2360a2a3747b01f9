/*
 * Remote callback for a posting request that turns the reply into one message code for
 * WeiboActivity's handler. Replies whose index differs from the stored one are dropped. A non-zero
 * result or missing data sends -100, and a parsed reply forwards its ret value.
 */
package com.tencent.qqmusic;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.im.protocol.WeiboXmlResponse;

class WeiboCallbackListener extends ICallbackListener.Stub {
    final WeiboActivity activity;

    WeiboCallbackListener(WeiboActivity weiboactivity) {
        super();
        this.activity = weiboactivity;
    }

    public void onResult(int i, ResponseMsg responsemsg) {
        // Reading under WeiboActivity.class pairs with the locked write in WeiboSendClickListener;
        // the lock covers only this check.
        synchronized (WeiboActivity.class) {
            if (responsemsg.getIndex() != WeiboActivity.mCallBackIndex) {
                return;
            }
        }
        switch (i) {
            default:
                activity.handler.sendEmptyMessage(-100);
                break;
            case 0:
                byte abyte0[] = responsemsg.getData();
                if (abyte0 != null) {
                    // The text is built only for the debug log; parsing uses the raw bytes.
                    String s = new String(abyte0);
                    MusicLog.d("WeiboActivity", (new StringBuilder()).append(s).toString());
                    WeiboXmlResponse weiboxmlresponse = new WeiboXmlResponse();
                    weiboxmlresponse.parse(abyte0);
                    int j = weiboxmlresponse.getRet();
                    weiboxmlresponse.reset();
                    // Only ret values 0, -1, -2, -3 and -100 are forwarded, each as the message
                    // code itself. Any other value sends nothing.
                    if (j == 0) {
                        activity.handler.sendEmptyMessage(j);
                    } else
                    if (j == -100) {
                        activity.handler.sendEmptyMessage(j);
                    } else
                    if (j == -1) {
                        activity.handler.sendEmptyMessage(j);
                    } else
                    if (j == -2) {
                        activity.handler.sendEmptyMessage(j);
                    } else
                    if (j == -3) {
                        activity.handler.sendEmptyMessage(j);
                    }
                    MusicLog.i("Util", "[LyricManager]end");
                } else {
                    activity.handler.sendEmptyMessage(-100);
                }
                break;
        }
    }

    public void handleState(int i) {
    }
}
