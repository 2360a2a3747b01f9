/*
 * Ties the background refresh loop to a handler message, so that PlayerRefreshRunnable's delayed
 * message 7 turns back into a run of refreshTask.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

/**
 * Message 7 posts refreshTask on statusHandler once; all other messages are ignored.
 */
class PlayerUiHandler extends Handler {
    final PlayerActivity activity;

    PlayerUiHandler(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;

            case 7:
                activity.statusHandler.post(activity.refreshTask);
                break;
        }
        // super.handleMessage runs for every message after the switch; the base Handler version
        // does nothing.
        super.handleMessage(message);
    }
}
