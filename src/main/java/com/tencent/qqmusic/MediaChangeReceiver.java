/*
 * Relays player broadcasts to a handler owned by this receiver instance. The action picks the
 * message code: the download-flag-change action, the widget-add action, or media change for
 * anything else. The song info and download icon flag are copied into the message bundle.
 */
package com.tencent.qqmusic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.pojo.SongInfo;

public class MediaChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "MediaChangeReceiver";
    private Handler mHandler = null;
    private static final int MSG_MEDIA_CHANGED = 1;
    private static final int MSG_DOWNLOAD_FLAG_CHANGED = 2;
    private static final int MSG_WIDGET_ADD = 3;

    public MediaChangeReceiver() {
        mHandler = new MediaChangeHandler(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int what = 0;
        // A null action produces no message at all.
        if (action != null) {
            if (QQPlayerService.DOWN_LOAD_FLAG_CHANGE_ACTION.equalsIgnoreCase(action))
                what = MSG_DOWNLOAD_FLAG_CHANGED;
            else if (QQPlayerService.WIDGET_ADD_ACTION.equalsIgnoreCase(action))
                what = MSG_WIDGET_ADD;
            else
                what = MSG_MEDIA_CHANGED;

            // Reading the extras is guarded, so a failure is logged and no message is sent.
            try {
                boolean downloadIconFlag = intent.getBooleanExtra("downloadIconFlag", false);

                SongInfo songinfo = (SongInfo) intent.getParcelableExtra("songinfo");
                // Without a songinfo extra nothing is sent, even for download-flag or widget-add
                // actions.
                if (songinfo != null) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = what;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("downloadIconFlag", downloadIconFlag);
                    bundle.putParcelable("songinfo", songinfo);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                MusicLog.e(TAG, e);
            }
        }
    }
}
