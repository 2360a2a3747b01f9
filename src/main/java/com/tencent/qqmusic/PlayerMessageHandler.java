/*
 * Dispatches the player screen's messages by their what code. They cover closing on a failed bind,
 * the self-rescheduling progress refresh, album animation and two tips popups whose counters are
 * raised in MusicPreferences. The whole switch sits inside a try, so an exception from any case is
 * logged under the QQPlayerActivity tag instead of reaching the looper.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusic.ui.PopupTips;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.pojo.SongInfo;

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

                case 2:
                    // The service could not be bound, so the screen closes.
                    activity.finish();
                    break;
                case 1:
                    // The value refreshProgress returns is handed to scheduleRefresh, so each refresh
                    // schedules the next one.
                    long l = activity.refreshProgress();
                    activity.scheduleRefresh(l);
                    break;

                case 5:
                    songinfo = activity.getCurrentSongInfo();
                    // The popup-menu tip appears only for a song that reports isQqSong; any other
                    // song, or none, skips both the popup and its counter.
                    if (songinfo != null && songinfo.isQqSong()) {
                        new PopupTips(activity, R.layout.popup_tips_popmenu);
                        MusicPreferences.getMusicPreferences().incrementPopMenuTips();
                    }
                    break;

                // Message 3 passes false to animateAlbum and message 4 passes true.
                case 3:
                    activity.animateAlbum(false);
                    break;

                case 4:
                    activity.animateAlbum(true);
                    break;

                case 6:
                    new PopupTips(activity, R.layout.popup_tips_slide);
                    MusicPreferences musicpreferences = MusicPreferences.getMusicPreferences();
                    // The slide tip counter goes up each time this message is handled, for any
                    // song.
                    musicpreferences.incrementSlideTips();
                    break;
            }
        }
        catch (Exception exception) {
            MusicLog.e("QQPlayerActivity", exception);
        }
    }
}
