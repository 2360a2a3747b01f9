package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

/**
 * Message 7 posts animationRunnable on the animation handler once; all other messages are ignored.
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
                activity.animationHandler.post(activity.animationRunnable);
                break;
        }
        super.handleMessage(message);
    }
}
