/*
 * Runs a lyric load on its own thread: it keeps the manager and song it was built with and, once
 * started, calls loadLyric on that manager with the song and true.
 */
package com.tencent.qqmusiccommon.lyric;

import com.tencent.qqmusiccommon.pojo.SongInfo;

class LyricLoadThread extends Thread
{

    final LyricManager manager;

    final SongInfo songInfo;

    LyricLoadThread(LyricManager lyricmanager, SongInfo songinfo)
    {
        super();
        manager = lyricmanager;
        songInfo = songinfo;
    }

    @Override
    public void run()
    {
        manager.loadLyric(songInfo, true);
    }
}
