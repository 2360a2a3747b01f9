/*
 * Sets a background from randomBackgroundId on the player's content view, then sends message 7
 * after 400 ms while the play state is 0. Message 7 is the code that PlayerUiHandler answers by
 * posting refreshTask.
 */
package com.tencent.qqmusic;


class PlayerRefreshRunnable implements Runnable {
    final PlayerActivity activity;

    PlayerRefreshRunnable(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void run() {
        activity.contentView.setBackgroundResource(activity.randomBackgroundId());
        try {
            // Schedule the next frame while the play state is 0
            if (activity.playerService.getPlayState() == 0)
                activity.statusHandler.sendEmptyMessageDelayed(7, 400L);
        }
        catch (Exception remoteexception) {
            // Any exception, including one from a null playerService, is printed and ends the
            // loop, since no further message is sent.
            remoteexception.printStackTrace();
        }
    }
}
