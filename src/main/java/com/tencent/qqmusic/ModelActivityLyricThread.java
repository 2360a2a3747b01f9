/*
 * Background thread that has the lyric manager load lyrics for one song, so the load runs off the
 * dialog callback's thread.
 */
package com.tencent.qqmusic;

import com.tencent.qqmusiccommon.lyric.LyricManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;

class ModelActivityLyricThread extends Thread
{

    ModelActivityLyricThread(ModelActivityID3ConfirmListener modelactivityid3confirmlistener, SongInfo songinfo)
    {
        super();
        parent = modelactivityid3confirmlistener;
        info = songinfo;
    }

    @Override
    public void run()
    {
        LyricManager.getInstance().loadLyric(info, false);
    }

    final SongInfo info;
    final ModelActivityID3ConfirmListener parent;
}
