/*
 * When local playback completes, notifies the player's listener with code 1, unless the current
 * song's error code is negative.
 */
package com.tencent.qqmusiccommon.audio;

import android.media.MediaPlayer;

class LocalPlayerCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final LocalPlayer player;

  LocalPlayerCompletionListener(LocalPlayer player)
  {
    this.player = player;
  }

  @Override
  public void onCompletion(MediaPlayer mediaPlayer)
  {
    if (this.player.songInfo.getErrorCode() >= 0)
      this.player.notifyListener(1, null);
  }
}
