/*
 * Background thread that requests album data for one song from the album manager, keeping that
 * work off the thread that starts it.
 */
package com.tencent.qqmusic;

import com.tencent.qqmusiccommon.album.AlbumManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;

class ModelActivityAlbumThread extends Thread
{

    ModelActivityAlbumThread(ModelActivityID3ConfirmListener modelactivityid3confirmlistener, SongInfo songinfo)
    {
        super();
        parent = modelactivityid3confirmlistener;
        info = songinfo;
    }

    @Override
    public void run()
    {
        AlbumManager.getInstance().requestAlbum(info, false);
    }

    /**
     * The song whose album is requested; when started from the tag dialog it is the service's
     * current song.
     */
    final SongInfo info;
    final ModelActivityID3ConfirmListener parent;
}
