/*
 * Picks and drives one player per song. play halts any current player and checks whether the
 * song's file path exists on disk. For a song with a non-zero id it falls back to a cached copy
 * looked up by key. A local file or a cached copy builds a LocalPlayer, anything else an
 * OnLinePlayer. The other methods forward to the current player and return fixed defaults when
 * there is none.
 */
package com.tencent.qqmusiccommon.audio;

import android.content.Context;

import com.tencent.qqmusiccommon.CacheSongManager;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.io.File;

public class AudioPlayer
{
  private static final String TAG = "AudioPlayer";
  private APlayer player = null;
  private PlayerListener listener;

  public AudioPlayer(PlayerListener listener)
  {
    this.listener = listener;
  }

  public boolean play(Context context, SongInfo songInfo, int scene)
  {
    boolean isLocalSong = false;
    boolean useLocalPlayer = false;
    boolean isPlayed = false;
    String filePath = null;
    String cachePath = null;
    try
    {
      if (this.player != null)
      {
        this.player.halt();
        System.gc();
      }
      filePath = songInfo.getFilePathEnsured();
      if ((filePath != null) && (filePath.trim().length() > 0))
      {
        File file = new File(filePath);
        useLocalPlayer = file.exists();
        isLocalSong = useLocalPlayer;
        // A recorded path whose file is gone is cleared and saved through LocalMusicManager, so
        // later plays skip the stale path.
        if (!useLocalPlayer)
        {
          songInfo.setFilePath("");
          LocalMusicManager.getInstance().updateSong(songInfo);
        }
      }
      // Only songs that aren't local and have a non-zero id are looked up in the cache; for
      // example, a song with id 0 and a missing file goes straight to OnLinePlayer.
      if ((!isLocalSong) && (songInfo.getId() != 0L))
      {
        cachePath = CacheSongManager.getInstance().getCachePath(songInfo.getKey());
        if ((cachePath != null) && (new File(cachePath).exists()))
          useLocalPlayer = true;
      }
      MusicLog.i("AudioPlayer", "useLocalPlayer=" + useLocalPlayer);
      if (useLocalPlayer)
      {
        // a cached copy is passed on; a local song file is read from the song info
        this.player = new LocalPlayer(context, songInfo, cachePath, this.listener);
      }
      else
      {
        this.player = new OnLinePlayer(context, songInfo, this.listener);
        OnLinePlayer onlinePlayer = (OnLinePlayer)this.player;
        // Only scene 2 sets needSave to true; every other scene passes false.
        if (scene == 2)
          isPlayed = true;
        onlinePlayer.setNeedSave(isPlayed);
      }
      if (this.player != null)
        return this.player.play();
    }
    catch (Exception ex)
    {
      // Any failure while halting, resolving paths or starting playback is logged, reported to the
      // listener as event 2 with no info, and returns false.
      MusicLog.e("AudioPlayer", ex);
      if (this.listener != null)
        this.listener.onPlayerEvent(2, null);
      return false;
    }
    return false;
  }

  public void release()
  {
    // Halts and drops the player, so every query below falls back to its default until play is
    // called again.
    if (this.player != null)
    {
      this.player.halt();
      this.player = null;
    }
  }

  public void startPlayback()
  {
    if (this.player != null)
      this.player.startPlayback();
  }

  public void stop()
  {
    // Unlike release, keeps the halted player, so the queries still go to it.
    if (this.player != null)
      this.player.halt();
  }

  public void beginPausing()
  {
    if (this.player != null)
      this.player.beginPausing();
  }

  public void pausePlayback()
  {
    if (this.player != null)
      this.player.pausePlayback();
  }

  public void cancelPausing()
  {
    if (this.player != null)
      this.player.cancelPausing();
  }

  public void resumePlayback()
  {
    if (this.player != null)
      this.player.resumePlayback();
  }

  public int getPlayState()
  {
    // 3 matches APlayer's initial play state.
    return this.player != null ? this.player.getPlayState() : 3;
  }

  public boolean isPlaying()
  {
    return this.player != null ? this.player.isPlaying() : false;
  }

  public long getCurrentTime()
  {
    return this.player != null ? this.player.getCurrentTime() : 0L;
  }

  public long getDuration()
  {
    return this.player != null ? this.player.getDuration() : 0L;
  }

  public String getLoadPercent()
  {
    return this.player != null ? this.player.getLoadPercent() : "0%";
  }

  public long getPositionAt(int percent)
  {
    return this.player != null ? this.player.getPositionAt(percent) : 0L;
  }

  public long getBufferPosition()
  {
    return this.player != null ? this.player.getBufferPosition() : 0L;
  }

  public long getTotalLength()
  {
    return this.player != null ? this.player.getTotalLength() : 0L;
  }

  public void setVolume(float volume)
  {
    if (this.player != null)
      this.player.setVolume(volume);
  }
}
