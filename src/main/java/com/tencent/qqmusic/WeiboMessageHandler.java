/*
 * Ends a send attempt in WeiboActivity. Each message closes the progress dialog, then shows the
 * toast for its code (0, -1, -2, -3 or -100, the codes WeiboCallbackListener sends), and then
 * calls goBack.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.common.util.MusicLog;

class WeiboMessageHandler extends Handler {
    final WeiboActivity activity;

    WeiboMessageHandler(WeiboActivity weiboactivity) {
        super();
        this.activity = weiboactivity;
    }

    public void handleMessage(Message message)
    {
        try {
            activity.dismissProgressDialog();
            switch (message.what) {
                case 0:
                    activity.showToast(activity.getResources().getString(0x7f0c0116));
                    break;

                case -1:
                    activity.showToast(activity.getResources().getString(0x7f0c0118));
                    break;

                case -2:
                    activity.showToast(activity.getResources().getString(0x7f0c0119));
                    break;

                case -3:
                    activity.showToast(activity.getResources().getString(0x7f0c011a));
                    break;

                case -100: 
                    activity.showToast(activity.getResources().getString(0x7f0c0117));
                    break;

                default:
                    break;
            }
            // goBack runs for every code, including codes with no toast. An exception thrown
            // earlier skips it and is only logged.
            activity.goBack();
        } catch (Exception exception) {
            MusicLog.e("@dl:", exception);
        }
    }
}
