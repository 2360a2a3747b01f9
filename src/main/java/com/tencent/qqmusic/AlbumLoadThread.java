/*
 * Runs the album request for the player's pending song on its own thread, passing false through to
 * AlbumManager.
 */
package com.tencent.qqmusic;

import com.tencent.qqmusiccommon.album.AlbumManager;

class AlbumLoadThread extends Thread {
    final PlayerActivity activity;

    AlbumLoadThread(PlayerActivity playeractivity) {
        activity = playeractivity;
    }

    @Override
    public void run() {
        // pendingSong is read when run starts, not when the thread is built, so it must be set
        // before start.
        AlbumManager.getInstance().requestAlbum(activity.pendingSong, false);
    }
}
