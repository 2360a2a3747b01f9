/*
 * Loads lyrics for the player's pending song on its own thread, passing false to LyricManager.
 */
package com.tencent.qqmusic;

import com.tencent.qqmusiccommon.lyric.LyricManager;

class LyricLoadThread extends Thread {
    final PlayerActivity activity;

    LyricLoadThread(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void run() {
        // pendingSong is read when run starts, so it must be set before start is called.
        LyricManager.getInstance().loadLyric(activity.pendingSong, false);
    }
}
