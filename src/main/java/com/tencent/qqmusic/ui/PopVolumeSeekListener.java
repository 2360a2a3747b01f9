/*
 * Applies seek bar moves to the volume popup. The progress, capped at maxVolume, is set as the
 * volume and the raw progress is shown as text. The mute handler then gets message 500 for zero
 * progress or 501 otherwise.
 */
package com.tencent.qqmusic.ui;

import android.widget.SeekBar;

class PopVolumeSeekListener
  implements SeekBar.OnSeekBarChangeListener
{
  final PopVolume volume;

  PopVolumeSeekListener(PopVolume volume)
  {
    this.volume = volume;
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    if (this.volume.maxVolume > 0)
    {
      int level = progress;
      if (progress > this.volume.maxVolume)
        level = this.volume.maxVolume;
      this.volume.setVolume(level);
      this.volume.volumeText.setText(String.valueOf(progress));
      if (progress == 0)
        PopVolume.mMuteNotifyHandler.sendEmptyMessage(500);
      else
        PopVolume.mMuteNotifyHandler.sendEmptyMessage(501);
    }
    System.out.println(this.volume.seekBar.getThumbOffset());
    // Resetting idleTime restarts the handler's auto-hide count, so the popup stays open while the
    // bar is moving.
    this.volume.idleTime = 0;
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar)
  {
  }
}
