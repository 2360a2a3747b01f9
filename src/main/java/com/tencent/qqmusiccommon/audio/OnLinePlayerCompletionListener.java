package com.tencent.qqmusiccommon.audio;

import android.media.MediaPlayer;

import com.tencent.qqmusiccommon.upload.AudioUserStatistics;

class OnLinePlayerCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final OnLinePlayer player;

  OnLinePlayerCompletionListener(OnLinePlayer player)
  {
    this.player = player;
  }

  @Override
  public void onCompletion(MediaPlayer mediaPlayer)
  {
    // This counts as the real end only when the length, getDuration(), is at most 1000 past
    // playPosition, e.g. 5000 vs 5900. Otherwise the position is updated and state becomes 5.
    if (this.player.playPosition + 1000 >= this.player.getDuration())
    {
      this.player.halt();
      this.player.notifyListener(1, null);
    }
    else
    {
      this.player.updatePosition(true);
      this.player.playState = 5;
      AudioUserStatistics.getInstance().onSongPaused(this.player.songInfo);
    }
  }
}
