/*
 * Turns the result codes that SendSongCallbackListener posts into a toast. Code 0 is success, -1
 * to -6 each have their own text, and any other code shows a generic text with the numeric code
 * appended. The progress dialog is dismissed before any code is looked at.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.common.util.MusicLog;

class SendSongHandler extends Handler {

    SendSongHandler(SendSongActivity sendsongactivity) {
        super();
        activity = sendsongactivity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            // The dialog is dismissed before the switch, so every code, known or not, closes it.
            activity.dismissProgressDialog();
            switch (message.what) {
                // Success, -3, -4 and -5 also return to the parent screen, while -1, -2, -6 and
                // the generic-text cases leave the user on this screen.
                case 0: // '\0'
                    activity.showToast(activity.getResources().getString(0x7f0c0130));
                    activity.backToParent();
                    return;

                case -1: // '\377'
                    activity.showToast(activity.getResources().getString(0x7f0c0134));
                    return;

                case -2: // '\376'
                    activity.showToast(activity.getResources().getString(0x7f0c0135));
                    return;

                case -3: // '\375'
                    activity.showToast(activity.getResources().getString(0x7f0c0136));
                    activity.backToParent();
                    return;

                case -4: // '\374'
                    activity.showToast(activity.getResources().getString(0x7f0c0137));
                    activity.backToParent();
                    return;

                case -5: // '\373'
                    activity.showToast(activity.getResources().getString(0x7f0c0138));
                    activity.backToParent();
                    return;

                case -6: // '\372'
                    activity.showToast(activity.getResources().getString(0x7f0c0139));
                    return;

                // Code -100 builds the same text as the default branch: a resource string, two
                // fixed suffixes and the code, so a missing response body shows -102.
                case -100: // '\234'
                    activity.showToast((new StringBuilder()).append(activity.getResources().getString(0x7f0c0133)).append("\u3002").append("\u9519\u8BEF\u7801\uff1a").append(message.what).toString());
                    return;
            }
            activity.showToast((new StringBuilder()).append(activity.getResources().getString(0x7f0c0133)).append("\u3002").append("\u9519\u8BEF\u7801\uff1a").append(message.what).toString());
            return;
        } catch (Exception exception) {
            MusicLog.e("@dl:", exception);
        }
    }

    final SendSongActivity activity;
}
