/*
 * Swaps the seek bar's thumb drawable on touch, using one image on press and another on release.
 * It returns false in every case, so the seek bar still handles the touch.
 */
package com.tencent.qqmusic.ui;

import android.view.MotionEvent;
import android.view.View;

class PopVolumeTouchListener
  implements View.OnTouchListener
{
  final PopVolume volume;

  PopVolumeTouchListener(PopVolume volume)
  {
    this.volume = volume;
  }

  @Override
  public boolean onTouch(View v, MotionEvent ev)
  {
    if (ev.getAction() == 0)
      this.volume.seekBar.setThumb(this.volume.context.getResources().getDrawable(2130837923));
    while (ev.getAction() != 1)
      return false;
    this.volume.seekBar.setThumb(this.volume.context.getResources().getDrawable(2130837921));
    return false;
  }
}
