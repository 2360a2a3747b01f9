/*
 * Base for the concrete players. Each instance is a Thread that owns one MediaPlayer, created in
 * the constructor with a wake mode and an error listener bound to this player. Subclasses
 * implement playback control and progress queries, report events through notifyListener, and track
 * a play state that starts at 3.
 */
package com.tencent.qqmusiccommon.audio;

import android.content.Context;
import android.media.MediaPlayer;

import com.tencent.qqmusiccommon.pojo.SongInfo;

public abstract class APlayer extends Thread
  implements PlayerState
{
  public Context context;
  public MediaPlayer mediaPlayer;
  public boolean prepared;
  /**
   * 3 is also what AudioPlayer reports when it holds no player.
   */
  protected int playState = 3;
  private PlayerListener listener;
  private MediaPlayer.OnErrorListener errorListener = new APlayerErrorListener(this);
  protected SongInfo songInfo;

  public APlayer(Context context, SongInfo songInfo, PlayerListener listener)
  {
    this.songInfo = songInfo;
    this.listener = listener;
    this.context = context;
    this.mediaPlayer = new MediaPlayer();
    // Wake mode 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running while the player
    // plays.
    this.mediaPlayer.setWakeMode(context, 1);
    this.mediaPlayer.setOnErrorListener(this.errorListener);
  }

  public void notifyListener(int what, String stateInfo)
  {
    // The listener may be null, in which case events are dropped.
    if (this.listener != null)
      this.listener.onPlayerEvent(what, stateInfo);
  }

  public abstract long getPositionAt(int percent);

  public abstract boolean play();

  public abstract void startPlayback();

  public abstract void pausePlayback();

  public abstract void beginPausing();

  public abstract void resumePlayback();

  public abstract void cancelPausing();

  public abstract void halt();

  public abstract long getCurrentTime();

  public abstract long getDuration();

  public abstract long getBufferPosition();

  public abstract long getTotalLength();

  public abstract boolean isPlaying();

  public abstract String getLoadPercent();

  public void setVolume(float volume)
  {
    try
    {
      // Both channels get the same volume; any exception from MediaPlayer is swallowed, so callers
      // get no sign of failure.
      this.mediaPlayer.setVolume(volume, volume);
      return;
    }
    catch (Exception e)
    {
    }
  }

  public void setPlayState(int playState)
  {
    this.playState = playState;
  }

  public int getPlayState()
  {
    return this.playState;
  }
}
