package com.tencent.qqmusic;

import android.os.RemoteException;

/**
 * One step of the cover animation. Together with message 7 in PlayerUiHandler it repeats every 400
 * ms and stops once the play state leaves 0.
 */
class PlayerRefreshRunnable implements Runnable {
    final PlayerActivity activity;

    PlayerRefreshRunnable(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void run() {
        activity.animationView.setBackgroundResource(activity.getAnimationFrame());
        try {
            // Schedule the next frame while the play state is 0
            if (activity.playerService.getPlayState() == 0)
                activity.animationHandler.sendEmptyMessageDelayed(7, 400L);
        }
        catch (RemoteException remoteexception) {
            remoteexception.printStackTrace();
        }
    }
}
