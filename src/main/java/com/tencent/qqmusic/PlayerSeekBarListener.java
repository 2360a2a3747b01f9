/*
 * Lets the user drag the progress bar to seek. Starting a drag sets the activity's seeking flag,
 * and moving it shows the target time in the current-time view. Releasing the bar seeks the
 * service and resets the pending position and the flag.
 */
package com.tencent.qqmusic;

import android.os.RemoteException;
import android.widget.SeekBar;

import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;

class PlayerSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final PlayerActivity activity;

    PlayerSeekBarListener(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
        activity.seeking = true;
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // With no known duration, or when no drag is in progress, progress changes leave the time
        // view alone.
        if (activity.lastDuration > 0L && activity.seeking) {
            // The bar spans 0 to 10000: lastDuration 240000 at i 5000 gives 240000*5000/10000 =
            // 120000, and 120000/1000 = 120 goes to transalateTime.
            long l1 = activity.lastDuration * i / 10000L;
            long l = l1 / 1000L;
            String s = QQMusicServiceUtils.transalateTime(l);
            activity.currentTimeView.setText(s);
            activity.currentTimeView
                    .setTextSize(0, activity.getResources().getDimension(0x7f0b0084));
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
        if (activity.playerService != null) {
            try {
                if (activity.seeking) {
                    int i = seekbar.getProgress();
                    long l1 = activity.lastDuration * i / 10000L;
                    // The same scaling gives the seek target; multiplying before dividing keeps
                    // precision under long division.
                    activity.playerService.seek(l1);
                    // refreshProgress runs right after seek so the display follows the new
                    // position without waiting for the next scheduled refresh.
                    activity.refreshProgress();
                }
            } catch (RemoteException remoteexception) {
            }
            // Seek state is cleared only when a service is bound; with no service, seeking stays
            // true.
            activity.pendingPosition = -1L;
            activity.seeking = false;
        }
    }
}
