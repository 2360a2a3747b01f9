/*
 * Streams a song by having the HTTP service download it in pieces into a local buffer file, while
 * a polling loop in run() plays that file as enough bytes arrive. The constructor chooses the URL
 * by network type and derives the file suffix. play() recreates the buffer file, sends the
 * download request, shows a save tip and calls start(). run() then cycles on playState: during
 * playback it pauses to buffer when the position nears the estimated downloaded time, and while
 * loading or buffering it re-prepares the player from the file once enough new bytes exist. halt()
 * stops the loop and releases everything, and finishCache() keeps a finished download as a saved
 * song or a cache entry, or deletes it.
 */
package com.tencent.qqmusiccommon.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.CacheSongManager;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.common.conn.ApnManager;
import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.session.SessionManager;
import com.tencent.qqmusiccommon.upload.AudioUserStatistics;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 在线播放
 *
 */
public class OnLinePlayer extends APlayer {

    private static final String TAG = "OnLinePlayer";
    private final static String M4A_TYPE = ".m4a";

    private static final String BUFFER_NAME = "QQPlayerbuffer";
    /**
     * This is the minimum number of new bytes (100 KB, or 102400) before playback restarts on
     * Wi-Fi; mobile uses twice as many, and buffered mode always uses this value.
     */
    private static final int MINI_CHACHE_LENGTH = 100 * 1024;
    private static final int FIRST_CACHE_LENGTH = 100 * 1024;
    /**
     * A margin in milliseconds: playback pauses, or a seek is clamped, this far before the
     * estimated end of the downloaded audio.
     */
    private static final int ADJUST_TIME = 1000;
    private static final int SLEEP_TIME = 100;
    /**
     * Holds the id of the split download request; it stays -1 when none was sent, and halt() then
     * skips the cancel.
     */
    int taskId = -1;
    private String fileSuffix = "";
    private File cacheFile;
    private RandomAccessFile cacheAccessFile;
    /**
     * Text returned by getLoadPercent(); run() sets it to 100% while playing, and updateProgress()
     * sets it while loading or buffering.
     */
    private String percentText = "0%";
    /**
     * Set through setNeedSave(); finishCache() clears it once it has auto-saved the song.
     */
    private boolean needSave;
    private boolean mobileNetwork = false;
    /**
     * The network type is sampled once at construction and fixes the URL, query parameters,
     * request headers, tip counter and auto-save eligibility; run() rechecks the network every
     * cycle for its threshold.
     */
    private boolean wifiNetWork;
    private String songName;
    private boolean running;
    /**
     * Holds the value of downloadedBytes when playback last restarted or paused to buffer; run()
     * measures newly arrived bytes from this point.
     */
    private long lastSyncPosition;
    /**
     * True after a buffering pause; while it is set, the restart threshold is a flat
     * MINI_CHACHE_LENGTH whatever the network.
     */
    private boolean bufferedMode;
    /**
     * downloadFinished, totalBytes and downloadedBytes are package-private and are only reset in
     * this class (in play and halt); run() and getPositionAt() read them as the download's
     * progress.
     */
    boolean downloadFinished;
    long totalBytes;
    long downloadedBytes;
    /**
     * The last known position in milliseconds; updatePosition() keeps it, and prepareSource()
     * seeks back to it after re-preparing.
     */
    int playPosition;
    /**
     * Known only after prepareSource() reads it from the player; it is 0 until then, which turns
     * off the buffer check in run().
     */
    private int duration;
    private String url;
    private String bufferPath;

    /**
     * 构造OnLinePlayer
     *
     * @param context  上下文
     * @param songInfo 歌曲信息
     */
    public OnLinePlayer(Context context, SongInfo songInfo, PlayerListener listener) {
        super(context, songInfo, listener);
        MusicLog.e(TAG, "" + songInfo.getId());

        mediaPlayer.setOnCompletionListener(completionListener);
        running = true;

        // 根据网络类型获取播放的URL
        wifiNetWork = ApnManager.isWifiNetWork(context);
        // On Wi-Fi the URL comes from getAlbumId(), on other networks from getAlbumName(); a null
        // result becomes empty so the string work below still runs.
        if (wifiNetWork) {
            mobileNetwork = false;
            url = songInfo.getAlbumId();
        } else {
            mobileNetwork = true;

            url = songInfo.getAlbumName();
        }
        if (url == null) {
            url = "";
        }
        songName = Util.getDownloadSongName(songInfo, url);

        // 提取文件后缀名
        int index = url.lastIndexOf(".");
        if (index > 0) {
            fileSuffix = url.substring(index);
            index = fileSuffix.indexOf("?");
            if (index > 1) {
                fileSuffix = fileSuffix.substring(0, index);
            }
        }

        StringBuffer buffer = new StringBuffer(url);
        // Only non-Wi-Fi URLs get the user id, songInfo's remark and f=1 as query parameters.
        if (!wifiNetWork) {
            buffer.append("?uid=").append(SessionManager.getInstance().session.getUserId()).append("&dir=").append(songInfo.getRemark()).append("&f=1");
        }
        url = buffer.toString();
        // Players share one buffer file per suffix in the song folder, and play() deletes any
        // existing one first.
        bufferPath = Setting.getSetting().getSongPath() + BUFFER_NAME;
    }

    /**
     * 根据文件后缀名获取正确的缓冲文件路径
     *
     * @return 缓冲文件路径
     */
    private String getBufferFilePath() {
        return bufferPath + fileSuffix;
    }

    /**
     * 設置是否需要保存在線播放歌曲
     *
     * @param isSave 是否保存
     */
    public void setNeedSave(boolean isSave) {
        needSave = isSave;
    }

    @Override
    public void beginPausing() {
        // run() treats state 6 like state 0, so the buffering checks continue, but isPlaying()
        // reports false for it.
        if (mediaPlayer != null) {
            playState = 6;
        }
    }

    @Override
    public void cancelPausing() {
        if (mediaPlayer != null) {
            playState = 0;
        }
    }

    @Override
    public void run() {
        try {
            while (running) {
                // workMode 0 runs the refill check below, 1 pauses the player to buffer, and 2
                // just sleeps and polls again.
                int workMode = 0;
                long downloaded = 0;
                switch (playState) {
                    case 0:
                    case 6:
                        // 播放中，先检查一下Buffer
                        // Buffer不足时，进入BUFFERED模式
                        percentText = "100%";
                        updatePosition(false);
                        workMode = 2;
                        // The check needs a known duration and size, and once the download has
                        // finished it never pauses.
                        if (!downloadFinished && duration > 0 && totalBytes > 0) {
                            downloaded = downloadedBytes;
                            // Estimates how many milliseconds have been downloaded by scaling
                            // duration by the byte fraction. For example, 200000 ms with 1000000
                            // of 4000000 bytes gives 50000, so from position 49000 on the player
                            // pauses.
                            int estimateDownloaded = (int) (duration * downloaded / totalBytes);
                            if (playPosition + ADJUST_TIME >= estimateDownloaded) {
                                // will not pause if downloading is all finished
                                workMode = 1;
                            }
                        }
                        break;
                    // State 1 reaches the refill check only to refresh percentText; the start
                    // condition below excludes it.
                    case 1:
                        break;
                    // States 4 (set by play) and 5 (set on a buffering pause) mark the player
                    // unprepared, so startPlayback() will not start it until prepareSource()
                    // succeeds.
                    case 4:
                    case 5:
                        prepared = false;
                        break;
                    // Any other state, such as 2 after halt(), just waits a second; the loop ends
                    // once running turns false.
                    default:
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            MusicLog.e(TAG, e);
                        }
                        continue;
                }
                // 播放中只检查Buffer，不足时暂停
                if (workMode != 0) {
                    if (workMode == 1) {
                        try {
                            mediaPlayer.pause();
                        } catch (Exception e) {
                            running = false;
                            halt();
                            MusicLog.e(TAG, e);
                        }
                        playState = 5;
                        // Saving the byte count here makes the restart wait for MINI_CHACHE_LENGTH
                        // new bytes after this pause.
                        lastSyncPosition = downloaded;
                        bufferedMode = true;
                    }
                    try {
                        Thread.sleep(SLEEP_TIME);
                    } catch (InterruptedException localInterruptedException3) {
                        MusicLog.e(TAG, localInterruptedException3);
                    }
                    continue;
                }
                // 更新Buffer状态，足够时进行播放
                try {
                    boolean wifiNet = ApnManager.isWifiNetWork(context);
                    long bufferSize = wifiNet ? MINI_CHACHE_LENGTH : MINI_CHACHE_LENGTH * 2;
                    // After the download finishes, the progress shows full and playback restarts
                    // whether or not new bytes arrived.
                    if (downloadFinished) {
                        bufferSize = downloadedBytes;
                        updateProgress(downloadedBytes, bufferSize);
                    } else if (bufferedMode) {
                        bufferSize = MINI_CHACHE_LENGTH;
                        updateProgress(downloadedBytes - lastSyncPosition, bufferSize);
                    } else {
                        bufferSize = wifiNet ? MINI_CHACHE_LENGTH : MINI_CHACHE_LENGTH * 2;
                        updateProgress(downloadedBytes - lastSyncPosition, bufferSize);
                    }
                    // Playback restarts when more than bufferSize bytes have arrived since
                    // lastSyncPosition, or when the download is done, but never in state 1. For
                    // example, in buffered mode with lastSyncPosition at 300000, a count of 402401
                    // downloaded bytes exceeds 102400 and triggers prepareSource() and then
                    // startPlayback().
                    if ((playState != 1) && (
                            (wifiNet && downloadedBytes - lastSyncPosition > bufferSize) || (!wifiNet && downloadedBytes - lastSyncPosition > bufferSize) || (bufferedMode && downloadedBytes
                                    - lastSyncPosition > MINI_CHACHE_LENGTH) || (downloadFinished))
                            ) {
                        // 播放下载的文件
                        lastSyncPosition = downloadedBytes;
                        bufferedMode = false;
                        percentText = "100%";
                        // Re-preparing from the buffer file takes in the bytes written since the
                        // last prepare, and prepareSource() seeks back to playPosition.
                        prepareSource();
                        startPlayback();
                    }
                } catch (Exception localException1) {
                    MusicLog.e(TAG, localException1);
                }
                try {
                    Thread.sleep(200);
                } catch (Exception localException2) {
                    MusicLog.e(TAG, localException2);
                }
            }
        } catch (Exception localException) {
            MusicLog.e(TAG, localException);
        }
    }

    //更新加载进度
    private void updateProgress(long download, long total) {
        // Works in tenths of a percent and clamps at 1000, so the text runs from 0% to 100%; a
        // negative count becomes 0 and a zero total gives 0%.
        int value = 0;
        if (download < 0) {
            download = 0;
        }
        if (total == 0) {
            value = 0;
        } else {
            value = (int) (1000 * download / total);
        }
        if (value > 1000) {
            value = 1000;
        }
        percentText = new StringBuffer().append(value / 10 + "%").toString();
    }

    // 获取加载的百分比
    @Override
    public String getLoadPercent() {
        return percentText;
    }

    // 当前状态是否在播放
    @Override
    public boolean isPlaying() {
        // State 4 (set by play()) and state 5 (set on a buffering pause) count as playing here,
        // but state 6 does not.
        return ((playState == 0)
                || (playState == 4) || (playState == 5));
    }

    private void prepareSource() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                // The RandomAccessFile is opened once and sized to totalBytes, so the buffer file
                // has its full length before the download fills it.
                if (cacheAccessFile == null) {
                    cacheAccessFile = new RandomAccessFile(cacheFile, "rw");
                    cacheAccessFile.setLength(totalBytes);
                }
                String filePath = getBufferFilePath();
                File file = new File(filePath);
                FileInputStream is = new FileInputStream(file);
                try {
                    mediaPlayer.setDataSource(is.getFD());
                } catch (Exception e) {
                    MusicLog.e(TAG, e);
                    // 失败时直接传入文件路径进行尝试
                    mediaPlayer.setDataSource(getBufferFilePath());
                } finally {
                    is.close();
                }
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.prepare();
                // Seeking to playPosition resumes where playback stood before the re-prepare;
                // duration is refreshed here, and run()'s buffer check depends on it.
                mediaPlayer.seekTo(playPosition);
                prepared = true;
                duration = mediaPlayer.getDuration();
            }
        } catch (Exception localException) {
            MusicLog.e(TAG, localException);
        }
    }

    private String buildUrl(String url) {
        String finalUrl = url;

        if (url.indexOf("http://") == -1 && !url.startsWith("https://")) {
            finalUrl = SessionManager.getInstance().session.getAudioHost() + "/" + url;
        }

        return finalUrl;
    }

    @Override
    public boolean play() {
        downloadFinished = false;
        // In state 4, run() keeps the player unprepared and starts playback once the first
        // threshold of bytes has arrived.
        playState = 4;
        AudioUserStatistics.getInstance().onSongPaused(songInfo);

        cacheFile = new File(getBufferFilePath());
        File file = new File(Setting.getSetting().getSongPath());
        if (!file.exists()) {
            file.mkdir();
        }
        // Any old buffer file is deleted and recreated empty, so bytes from a previous song are
        // not played.
        if (cacheFile.exists()) {
            cacheFile.delete();
        }
        try {
            cacheFile.createNewFile();
        } catch (IOException e) {
            MusicLog.e(TAG, e);
        }
        // Without the HTTP service no download is sent, but the loop is still started below.
        if (HttpEngine.sService != null) {
            RequestMsg requestMsg = new RequestMsg(buildUrl(url));
            requestMsg.setMethod("GET");
            if (wifiNetWork) {
                int lastSlash = url.lastIndexOf('/');
                requestMsg.setHeader("cookie", "qqmusic_fromtag=18");
                if (lastSlash >= 7) {
                    String referer = url.substring(7, lastSlash);
                    requestMsg.setHeader("referer", referer);
                }
            }
            try {
                // The buffer path and callbackListener are handed to the service, and the returned
                // task id lets halt() cancel the download.
                taskId = HttpEngine.sService.sendSplitMsg(requestMsg, getBufferFilePath(), callbackListener);
            } catch (RemoteException e) {
                MusicLog.e(TAG, e);
            }
            showSaveTip(wifiNetWork);
        }
        start();
        return true;
    }

    /**
     * 展示保存歌曲提示
     *
     * @param isWifi 是否为WIFI下载
     */
    private void showSaveTip(boolean isWifi) {
        // 提醒在线保存歌曲的tip
        int number = 0;
        // Each network kind shows its tip at most three times: the stored count is raised before
        // the listener is notified with event 10.
        if (isWifi) {
            number = MusicPreferences.getMusicPreferences().getWifiTips();
        } else {
            number = MusicPreferences.getMusicPreferences().getGprsTips();
        }
        String content = null;
        if (number < 3) {
            if (isWifi) {
                MusicPreferences.getMusicPreferences().setWifiTips(++number);
                content = Resource.getString(2131492917);
            } else {
                MusicPreferences.getMusicPreferences().setGprsTips(++number);
                content = Resource.getString(2131492916);
            }
            notifyListener(10, content);
        }
    }

    private ISplitCallbackListener callbackListener = new OnLinePlayerSplitListener(this);

    @Override
    public long getBufferPosition() {
        return downloadedBytes;
    }

    @Override
    public long getTotalLength() {
        return totalBytes;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    /**
     * Returns the cached position, which run() refreshes every cycle during playback, rather than
     * asking the player.
     */
    @Override
    public long getCurrentTime() {
        return playPosition;
    }

    @Override
    public void pausePlayback() {
        // State 1 is set even when the player is unprepared, so run() stops restarting playback
        // while the download goes on; the player itself is paused only if it is prepared.
        if (mediaPlayer != null) {
            playState = 1;
            AudioUserStatistics.getInstance().onSongEnd(songInfo);
            if (prepared) {
                mediaPlayer.pause();
                AudioUserStatistics.getInstance().onPauseProgress(songInfo);
            }
            notifyListener(4, null);
        }
    }

    @Override
    public void startPlayback() {
        if (mediaPlayer != null) {
            if (prepared) {
                mediaPlayer.start();
                playState = 0;
                AudioUserStatistics.getInstance().onSongPause(songInfo);
                AudioUserStatistics.getInstance().onSongStart(songInfo);
            }
            notifyListener(4, null);
        }
    }

    @Override
    public void resumePlayback() {
        if (mediaPlayer != null) {
            if (prepared) {
                mediaPlayer.start();
                playState = 0;
                AudioUserStatistics.getInstance().onSongPause(songInfo);
                AudioUserStatistics.getInstance().onSongStart(songInfo);
            } else {
                // When the player is not yet prepared, resuming returns to buffering state 5, and
                // run() starts playback once enough data is in.
                playState = 5;
                AudioUserStatistics.getInstance().onSongPaused(songInfo);
            }
            notifyListener(4, null);
        }
    }

    @Override
    public void halt() {
        // Clearing running first ends the run() loop. downloadFinished is not reset here, so
        // finishCache() at the end still sees whether the download completed.
        running = false;
        playState = 2;
        notifyListener(4, null);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                MusicLog.e(TAG, e);
            }
        }
        if (cacheAccessFile != null) {
            try {
                cacheAccessFile.close();
            } catch (IOException localIOException) {
                MusicLog.e(TAG, localIOException);
            }
            cacheAccessFile = null;
        }
        duration = 0;
        playPosition = 0;
        downloadedBytes = 0;
        totalBytes = 0;
        try {
            if ((HttpEngine.sService != null) && (taskId != -1)) {
                HttpEngine.sService.cancel(taskId);
            }
        } catch (RemoteException e) {
            MusicLog.e(TAG, e);
        }
        finishCache();
        context = null;
    }

    @Override
    public long getPositionAt(int position) {
        int time = 0;
        // Seeking needs a known size and a non-negative target, and acts only while in state 0, 1
        // or 6, or in state 5 after some playback; otherwise it returns 0.
        if (position >= 0 && totalBytes > 0) {
            // 缓冲暂停状态且已播放过
            boolean pause = false;
            if (playState == 5 && playPosition > 0) {
                pause = true;
            }
            if (playState == 0 || playState == 6
                    || playState == 1 || pause) {
                long downloaded = downloadedBytes;
                // This uses the same estimate as run(): 200000 ms with 1000000 of 4000000 bytes
                // gives 50000 ms, so a seek to 60000 is clamped to 49000 and buffering starts
                // there.
                int estimateDownloaded = (int) (duration * downloaded / totalBytes);
                if (position + ADJUST_TIME >= estimateDownloaded && !downloadFinished) {
                    // 超出已下载部分，停在缓冲位置并进入BUFFERED模式
                    time = estimateDownloaded - ADJUST_TIME;
                    mediaPlayer.seekTo(time);
                    playPosition = time;
                    try {
                        mediaPlayer.pause();
                        prepared = false;
                    } catch (Exception e) {
                        running = false;
                        halt();
                    }
                    playState = 5;
                    lastSyncPosition = downloaded;
                    bufferedMode = true;
                } else {
                    mediaPlayer.seekTo(position);
                    // The update is forced so that a 0 reading right after seeking to the start is
                    // still stored.
                    updatePosition(true);
                    // A seek made during a buffering pause that lands in downloaded audio restarts
                    // playback at once.
                    if (pause) {
                        mediaPlayer.start();
                        prepared = true;
                        playState = 0;
                        lastSyncPosition = downloaded;
                    }
                    time = position;
                }
            }
        }
        return time;
    }

    private void finishCache() {
        try {
            if (cacheAccessFile != null) {
                cacheAccessFile.close();
                cacheAccessFile = null;
            }
            if (cacheFile != null) {
                // Only a complete download is kept; a partial one is deleted.
                if (downloadFinished) {
                    // Auto-save needs needSave, Wi-Fi and the favourite auto-save setting. The
                    // file is then renamed into the song folder under a non-repeating name,
                    // songInfo is pointed at it, event 9 carries the song name, and the song is
                    // added to the local library.
                    if (needSave && wifiNetWork && Setting.getSetting().isFavorAutoSave()) {
                        needSave = false;
                        String name = Util.getUnRepeatingNameInFile(Setting.getSetting().getSongPath(), songName);
                        if (name != null && name.length() > 0) {
                            File saveFile = new File(Setting.getSetting().getSongPath() + name);
                            if (songInfo != null) {
                                try {
                                    MusicLog.i(TAG, "auto to saved path:" + saveFile.getPath());
                                    songInfo.setFilePath(saveFile.getPath());
                                    songInfo.setErrorCode(0);
                                    cacheFile.renameTo(saveFile);
                                    MusicLog.i(TAG, "auto to saved rename ok");
                                    notifyListener(9, songInfo.getSongName());
                                    LocalMusicManager.getInstance().addLocalSong(songInfo);
                                } catch (Exception e) {
                                    MusicLog.e(TAG, e);
                                }
                            }
                        }
                    } else {
                        // Otherwise the file is kept as a cache entry named from the song key with
                        // .mqcc appended, and it is registered with CacheSongManager.
                        long key = songInfo.getKey();
                        String name = Util.getUnRepeatingNameInFile(Setting.getSetting().getCachePath(), key
                                + "");
                        if (name != null && name.length() > 0) {
                            File cacheSongFile = new File(Setting.getSetting().getCachePath() + name + ".mqcc");
                            if (songInfo != null) {
                                try {
                                    MusicLog.i(TAG, "saved cache:" + cacheSongFile.getPath());
                                    CacheSongManager.getInstance().putCachePath(key, cacheSongFile.getPath());
                                    cacheFile.renameTo(cacheSongFile);
                                } catch (Exception e) {
                                    MusicLog.e(TAG, e);
                                }
                            }
                        }
                    }
                } else {
                    cacheFile.delete();
                }
                cacheFile = null;
            }
        } catch (Exception e) {
            cacheFile.delete();
            MusicLog.e(TAG, e);
        }
    }

    private MediaPlayer.OnCompletionListener completionListener = new OnLinePlayerCompletionListener(this);

    final synchronized void updatePosition(boolean force) {
        int last = playPosition;
        try {
            int temporary = mediaPlayer.getCurrentPosition();
            // A 0 reading is ignored unless the update is forced or the stored position is already
            // 0, so a player being re-prepared does not wipe the position that prepareSource()
            // seeks back to; any exception keeps the previous value.
            if (force || (temporary != 0) || (playPosition == 0)) {
                playPosition = temporary;
            }
        } catch (Exception e) {
            playPosition = last;
        }
    }
}
