package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusic.ui.PopupTips;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.pojo.SongInfo;

/**
 * Dispatches player UI messages. An exception from any case is logged under "QQPlayerActivity" and
 * that message is dropped.
 */
class PlayerMessageHandler extends Handler {
    final PlayerActivity activity;

    PlayerMessageHandler(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void handleMessage(Message message) {
        try {
            SongInfo songinfo;
            switch (message.what) {
                default:
                    break;

                case 1:
                    // The value refreshNow returns is handed to queueNextRefresh, so each refresh
                    // schedules the next one.
                    long l = activity.refreshNow();
                    activity.queueNextRefresh(l);
                    break;

                case 5:
                    songinfo = activity.getCurrentSongInfo();
                    // Only songs that report isQqSong reach the tips path.
                    if (songinfo != null && songinfo.isQqSong()) {
                        new PopupTips();
                        MusicPreferences.getMusicPreferences().readLoginUin();
                    }
                    break;

                // Message 3 passes false to switchDisplay and message 4 passes true.
                case 3:
                    activity.switchDisplay(false);
                    break;

                case 4:
                    activity.switchDisplay(true);
                    break;

                case 6:
                    new PopupTips();
                    MusicPreferences musicpreferences = MusicPreferences.getMusicPreferences();
                    musicpreferences.incrementSlideTips();
                    break;
            }
        }
        catch (Exception exception) {
            MusicLog.e("QQPlayerActivity", exception);
        }
    }
}
