/*
 * Keeps two separate kinds of playback statistics behind one lazily created singleton. Under lock,
 * play and pause sessions are timed and added into counts and durations of seconds, which
 * getPlayStatistics returns. Under stateLock, a small PLAY/PAUSE/END state machine driven by the
 * start, pause, end and stop callbacks builds one PlayLogInfo per song. It takes time spent paused
 * off the log and passes logs that last long enough to StaticsManager. programStart drops the
 * instance, so the next getInstance starts from zeroed counters.
 */
package com.tencent.qqmusiccommon.upload;

import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.conn.ApnManager;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;

public class AudioUserStatistics 
{    
    private static AudioUserStatistics instance;
    private final  Object              lock                           = new Object();
    /**
     * This is in seconds; a session shorter than this is counted in full without capping.
     */
    private static final int           min_time                       = 10;
    private static final int           net_min_time_multiple          = 10;
    private static final int           local_min_time_multiple        = 5;
    private static final int           default_dur                    = 90;
    /**
     * This is in milliseconds: a play log whose end minus start, with pauses already taken out, is
     * below 8 s is not sent.
     */
    private static final long          min_time_of_send               = 8*1000;
    public static final String         FAVORITE_PLAYLIST_SONGS_DIR    = "201";
    
    /**
     * These are totals since the instance was created; the durations are whole seconds.
     */
    private int        playCount;
    private int        pauseCount;
    private long       playDuration;
    private long       pauseDuration; 
    
    /**
     * sessionStart is when the open session began, in ms. lastTick is the latest progress time,
     * and setSession resets it to 0 to mean "no tick yet".
     */
    private long       sessionStart;
    private long       lastTick;
    private boolean    playing;
    private SongInfo   currentSong;
    
    /**播放状态*/
    private static final int T_STATE_PLAY = 0;
    /**暂停状态*/
    private static final int T_STATE_PAUSE = 1;
    /**停止状态*/
    private static final int T_STATE_END = 2;
    
    /**WiFi*/
    private final String wifiCode = "w";
    /**gprs*/
    private final String gprsCode = "g";
    /**3g*/
    private final String threeGCode = "3";
    
    private final Object stateLock = new Object();
    /**
     * This starts at END, so the first song start takes the default branch and opens a log.
     */
    private int playState = T_STATE_END;
    private SongInfo logSong;
    private long pauseStart;
    private long pausedTotal;
    
    private PlayLogInfo playLog;

    public static synchronized void programStart()
    {
        instance = null;
    }

    public void release()
    {
    }

    public static synchronized AudioUserStatistics getInstance()
    {
        if(instance == null)
            instance = new AudioUserStatistics();
        return instance;
    }

    private AudioUserStatistics()
    {
    }

    public void onSongPlay(SongInfo song)
    {
        recordPlay(song, System.currentTimeMillis());
    }

    public void onPlayProgress(SongInfo song)
    {
        recordPlayProgress(song, System.currentTimeMillis());            
    }

    public void onSongPause(SongInfo song)
    {
        recordPause(song, System.currentTimeMillis());
    }

    public void onPauseProgress(SongInfo song)
    {
        recordPauseProgress(song, System.currentTimeMillis());
    }

    /**
     * Closes the open session into the play counters and opens a new play session for song. If no
     * tick came after the start, the call time stands in for the last tick. For example, a start
     * at 100000 ms and a last tick at 160000 ms add 60 s and one play.
     */
    private void recordPlay(SongInfo song, long time)
    {
        synchronized(lock)
        {
            if(currentSong == null)
            {
                setSession(true, song, time);
                return;
            }

            if(lastTick <= sessionStart)
            {
                lastTick = time;
            }

            // A session with start 0 is the empty session that a progress mismatch left. It is
            // replaced without being counted.
            if(sessionStart == 0 || lastTick <= sessionStart)
            {
                setSession(true, song, time);
                return;
            }
            // Integer division truncates, so 9999 ms counts as 9 s.
            long sec = (lastTick - sessionStart)/1000;
            if(sec >= min_time)
            {
                long max = currentSong.getFileTime() / 1000;
                if(max == 0)
                {
                    max = default_dur;
                }
                // The cap is five times the song length, or 5 × 90 = 450 s when the file time is
                // 0. A 200 s song caps at 1000 s.
                if (sec > max * local_min_time_multiple) 
                {
                    sec = max * local_min_time_multiple;
                }
            }
            playCount++;
            playDuration += sec;
            setSession(true, song, time);
        }
    }

    /**
     * 同一首歌仍在播放时记录最新时间点，否则重置播放会话。
     */
    private void recordPlayProgress(SongInfo song, long time)
    {
        synchronized(lock)
        {
            if(song == null)
            {
                return;
            }
            // A tick for another song, a paused session, or no session resets to an empty session.
            // The next recordPlay or recordPause then opens a fresh one instead of counting.
            if(currentSong == null || playing == false || !currentSong.equals(song))
            {
                setSession(true, null, 0);
                return;
            }
            lastTick = time;
        }
    }

    /**
     * This mirrors recordPlay, but the closed session goes into the pause counters and a pause
     * session is opened.
     */
    private void recordPause(SongInfo song, long time)
    {
        synchronized(lock)
        {
            if(currentSong == null)
            {
                setSession(false, song, time);
                return;
            }
            if(lastTick <= sessionStart)
            {
                lastTick = time;
            }

            if(sessionStart == 0 || lastTick <= sessionStart)
            {
                setSession(false, song, time);
                return;
            }

            long sec = (lastTick - sessionStart) / 1000;
            if(sec >= min_time)
            {
                long max = currentSong.getFileTime() / 1000;
                if (max == 0) 
                {
                    max = default_dur;
                }
                // The pause cap uses the multiple 10, so a song with no file time caps at 900 s.
                if (sec > max * net_min_time_multiple) 
                {
                    sec = max * net_min_time_multiple;
                }
            }
            pauseCount++;
            pauseDuration += sec;
            setSession(false, song, time);
        }
    }

    private void recordPauseProgress(SongInfo song, long time)
    {
        synchronized(lock)
        {
            if(song == null)
            {
                return;
            }
            // Only a paused session of the same song may advance lastTick here.
            if(currentSong == null || playing || !currentSong.equals(song))
            {
                setSession(false, null, 0);
                return;
            }
            lastTick = time;
        }
    }

    /**
     * This is only called while lock is held by the record methods.
     */
    private void setSession(boolean playing, SongInfo song, long time)
    {
        this.playing = playing;
        currentSong = song;
        sessionStart = time;
        lastTick = 0;
    }

    public long[] getPlayStatistics()
    {
        synchronized(lock)
        {
            // This closes the open session into the counters before reading them, and leaves no
            // current song, so the next recordPlay opens a new session. Taking lock again here is
            // allowed because Java monitors are reentrant.
            recordPlay(null, System.currentTimeMillis());
            return (new long[] {
                    playCount, pauseCount, playDuration, pauseDuration
                });
        }
    }

    public void onSongStart( SongInfo song )
    {
        if(song != null){
            handleSongStart(song);
        }
    }

    public void onSongEnd( SongInfo song )
    {
        if(song != null){
            handleSongEnd(song);
        }
    }
    
    public void onSongPaused( SongInfo song )
    {
        if(song != null)
        {
            handleSongPause(song);
        }
    }
    
    public void onSongStop( SongInfo song )
    {
        if(song != null)
        {
            // A stop is handled exactly like an end.
            handleSongEnd(song);
        }        
    }
    
    /**考虑暂停到播放,以及切歌场景*/
    private void handleSongStart( SongInfo song )
    {
        synchronized(stateLock)
        {
            /**暂停到播放情况*/
            switch(playState)
            {
            case T_STATE_PAUSE:
                if(logSong != null && logSong.equals(song))
                {
                    // Resuming the same song adds the paused span to pausedTotal. For example, a
                    // pause at 5000 ms and a resume at 8000 ms add 3000. If no pause time was
                    // recorded (0) or the clock went backwards, a new log replaces the old one
                    // without flushing it.
                    long pauseTime = System.currentTimeMillis() - pauseStart;
                    if(pauseStart == 0 || pauseTime < 0)
                    {
                        createPlayLog(song);
                    }
                    else
                    {
                        pausedTotal += pauseTime;
                    }
                }
                else
                {
                    /**上次暂停歌曲今次播放将上次记录全部清除*/
                    flushPlayLog();
                    createPlayLog(song);
                }
                break;
            case T_STATE_PLAY:
                if(logSong != null && logSong.equals(song))
                {
                    /**不会出现同一首歌连续点击播放两次的情况*/
                }
                else
                {
                    /**换一首歌播放*/
                    flushPlayLog();
                    createPlayLog(song);
                }
                break;
              default:
                  createPlayLog(song);
                  break;
            }
            // Every start leaves the machine in PLAY, whichever branch ran.
            playState = T_STATE_PLAY;
        }
    }
    
    /**考虑播放到暂停，以及切歌场景*/
    private void handleSongPause( SongInfo song )
    {
        synchronized(stateLock)
        {
            switch(playState)
            {
            // After an end nothing is recorded, but the state still becomes PAUSE below. A later
            // start then goes through the PAUSE branch, where the flush does nothing because
            // logSong is null.
            case T_STATE_END:
                /**已经结束的不处理*/
                break;
                /**上次暂停，这次暂停而且是同一首歌不处理*/
            case T_STATE_PAUSE:
                if(logSong != null && logSong.equals(song))
                {
                }
                else
                {
                    // Pausing a song other than the logged one closes that log. logSong becomes
                    // null, so a later resume creates a new log.
                    flushPlayLog();
                }
                break;
              default:
                  if(logSong != null && logSong.equals(song))
                  {
                      // From PLAY, the pause is timed only for the logged song.
                      pauseStart = System.currentTimeMillis();
                  }
                  
                  break;
            }
            playState = T_STATE_PAUSE;
        }
    }
    
    /**播放结束(主动切或自动切歌都会触发系统回调)*/
    private void handleSongEnd( SongInfo song )
    {
        synchronized(stateLock)
        {
            switch(playState)
            {
            case T_STATE_END:
                 /**如果连续的End，计算结束*/
                break;
            case T_STATE_PAUSE:
                if(logSong != null && logSong.equals(song))
                {
                    long endTime = System.currentTimeMillis() - pauseStart;
                    // When no pause time was recorded, or it lies in the future, nothing is added
                    // before the log is flushed.
                    if(pauseStart != 0 && endTime >= 0)
                    {
                        pausedTotal += endTime;
                    }
                    flushPlayLog();
                }
                break;
            default:
                if(logSong != null && logSong.equals(song))
                {
                    flushPlayLog();
                }
                break;
            }
            /**进入停止状态，避免stop,end两次触发*/
            playState = T_STATE_END;
        }        
    }
    
    /**
     * This overwrites playLog without flushing it, so the callers flush first when the previous
     * log should be sent. It also resets the pause bookkeeping and makes song the logged song.
     */
    private void createPlayLog(SongInfo song)
    {
        playLog = new PlayLogInfo();
        playLog.setSongId(song.getId());
        String dirId = getPlayListType(song);
        playLog.setPlayListType(dirId);
        playLog.setStartTime(System.currentTimeMillis());
        if(ApnManager.isNetworkAvailable())
        {
            int currAPN = ApnManager.getNetWorkType();
            /**64、128记为3G，1024记为WiFi，其余记为gprs*/
            if(currAPN == 64 || currAPN == 128)
            {
                playLog.setNetworkType(threeGCode);
            }
            else if(currAPN == 1024)
            {
                playLog.setNetworkType(wifiCode);
            }
            else
            {
                playLog.setNetworkType(gprsCode);
            }
        }
        else
        {
            // Without a network the type field is empty.
            playLog.setNetworkType("");
        }
        pauseStart = 0;
        pausedTotal = 0;
        logSong = song;
    }
    
    /**获取歌曲来源类型*/
    private String getPlayListType(SongInfo song)
    {
        // This stays empty when there is no flags bundle or the playListType value matches no
        // case. Types 4 and 5 take the song's remark.
        String dirId = "";
        if(QQPlayerService.mPlayListFlagKey != null)
        {
            switch(QQPlayerService.mPlayListFlagKey
                    .getInt("playListType"))
            {
            case 1:
                dirId = LocalMusicManager.getInstance().getListCode();
                break;
            case 2:
                dirId = FAVORITE_PLAYLIST_SONGS_DIR;
                break;
            case 3:
                dirId = "105";
                break;
            case 4:
            case 5:
                dirId = song.getRemark();
                break;
            case 6:
                dirId = "202";
                break;
            }
        }
        return dirId;
    }
    
    private void flushPlayLog()
    {
        if(playLog != null)
        {
            // The end time is moved back by the paused time, so end minus start is the time
            // actually played. For example, a start at 0, a flush at 20000 and 15000 ms paused
            // give an end of 5000. That is under 8000, so the log is dropped.
            playLog.setEndTime(System.currentTimeMillis() - pausedTotal);
            if((playLog.getEndTime() - playLog.getStartTime()) >= min_time_of_send)
            {
                StaticsManager.getInstance().addLogInfo(playLog);
            }
            // The state is cleared whether or not the log was sent, so a log is never sent twice.
            playLog = null;
            pauseStart = 0;
            pausedTotal = 0;
            logSong = null;
        }
    }
}
