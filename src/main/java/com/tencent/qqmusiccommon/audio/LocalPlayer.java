package com.tencent.qqmusiccommon.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.upload.AudioUserStatistics;

import java.io.File;
import java.io.FileInputStream;

/**
 * 本地音乐播放器
 *
 */
public class LocalPlayer extends APlayer {
    /**
     * Holds either an SDK-supplied URI string or the song's own file path, fixed at construction;
     * play() chooses how to open it from its prefix.
     */
    private String filePath; // 文件路径

    private MediaPlayer.OnCompletionListener completionListener = new LocalPlayerCompletionListener(this);

    /**
     * 构造LocalPlayer，使用歌曲信息中的文件路径
     *
     * @param context  上下文
     * @param songInfo 歌曲信息
     */
    public LocalPlayer(Context context, SongInfo songInfo, PlayerListener listener) {
        this(context, songInfo, null, listener);
    }

    /**
     * 构造LocalPlayer
     *
     * @param context       上下文
     * @param songInfo      歌曲信息
     * @param fileUriForSDK 文件路径
     */
    public LocalPlayer(Context context, SongInfo songInfo, String fileUriForSDK, PlayerListener listener) {
        super(context, songInfo, listener);
        // A null fileUriForSDK falls back to the path stored in songInfo, so the three-argument
        // constructor just passes null.
        if (fileUriForSDK == null) {
            filePath = songInfo.getFilePath();
        } else {
            filePath = fileUriForSDK;
        }
        mediaPlayer.setOnCompletionListener(completionListener);
    }

    @Override
    public long getBufferPosition() {
        // This constant 100 matches getTotalLength(), so buffered/total always reads as complete
        // for a local file.
        return 100;
    }

    /*
     * true, 播放中 false,暂停中
	 */
    @Override
    public boolean isPlaying() {
        // Only state 0 counts as playing; state 6, set by beginPausing(), reports false here.
        if (playState == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public long getTotalLength() {
        return 100;
    }

    @Override
    public long getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        } else {
            return 0;
        }
    }

    @Override
    public long getCurrentTime() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public boolean play() {
        try {
            if (mediaPlayer != null) {
                // reset() returns the player to its idle state so a new data source can be set,
                // even when play() is called again on an already prepared player.
                mediaPlayer.reset();
                // 以content://开头则认为是系统供播放器播放的URI，
                // 否则认为是文件的真实路径
                if (filePath.startsWith("content://")) {
                    mediaPlayer.setDataSource(context, Uri.parse(filePath));
                } else {
                    File file = new File(filePath);
                    // When the file is missing no source is set, so prepare() throws, the catch
                    // clears prepared and play() returns false.
                    if (file.exists()) {
                        FileInputStream is = new FileInputStream(file);
                        try {
                            mediaPlayer.setDataSource(is.getFD());
                        } finally {
                            // Closing the stream right after setDataSource is fine, because
                            // MediaPlayer keeps its own reference to the descriptor once the call
                            // returns.
                            is.close();
                        }
                    }
                }
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepare() blocks until the source is ready; prepared then stays true until
                // halt() or a later play() that fails.
                mediaPlayer.prepare();
                prepared = true;
            }
        } catch (Exception e) {
            prepared = false;
            MusicLog.e("onPrepare(): ", e);
        }
        return prepared;
    }

    @Override
    public void pausePlayback() {
        // On an unprepared player the pause is skipped entirely, so neither the state nor the
        // statistics change.
        if (mediaPlayer != null && prepared) {
            mediaPlayer.pause();
            setPlayState(1);
            AudioUserStatistics.getInstance().onPlayProgress(songInfo);
            AudioUserStatistics.getInstance().onSongEnd(songInfo);
        }
    }

    @Override
    public void beginPausing() {
        if (mediaPlayer != null) {
            // This only marks state 6; the player keeps playing until pausePlayback() or
            // cancelPausing() follows.
            playState = 6;
        }
    }

    @Override
    public void startPlayback() {
        if (mediaPlayer != null) {
            // startPlayback() and resumePlayback() do the same work here: start the player, set
            // state 0 and report play and start.
            mediaPlayer.start();
            playState = 0;
            AudioUserStatistics.getInstance().onSongPlay(songInfo);
            AudioUserStatistics.getInstance().onSongStart(songInfo);
        }
    }

    @Override
    public void cancelPausing() {
        if (mediaPlayer != null) {
            playState = 0;
        }
    }

    @Override
    public void resumePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            playState = 0;
            AudioUserStatistics.getInstance().onSongPlay(songInfo);
            AudioUserStatistics.getInstance().onSongStart(songInfo);
        }
    }

    @Override
    public void halt() {
        // The state and statistics updates come before the null check, so they run again if halt()
        // is called a second time.
        playState = 2;
        AudioUserStatistics.getInstance().onPlayProgress(songInfo);
        AudioUserStatistics.getInstance().onSongStop(songInfo);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Once the player is nulled, every later call on this instance falls through its null
            // check, and play() returns false.
            mediaPlayer = null;
            prepared = false;
        }
        // Dropping the context keeps a halted player from holding on to it.
        context = null;
    }

    @Override
    public long getPositionAt(int position) {
        // Returns the requested position after seeking, or 0 once the player has been released.
        long time = 0;
        if (mediaPlayer != null) {
            time = position;
            mediaPlayer.seekTo(position);
        }
        return time;
    }

    @Override
    public String getLoadPercent() {
        return "100%";
    }
}
