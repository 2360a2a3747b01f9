/*
 * Drives a button's repeat action: each run calls repeat(false) and, while the button is still
 * pressed, posts itself again after repeatInterval. An exception is logged and ends the
 * repetition.
 */
package com.tencent.qqmusic.ui;

import com.tencent.qqmusiccommon.common.util.MusicLog;

class RepeatingRunnable
  implements Runnable
{
  final RepeatingImageButton button;

  RepeatingRunnable(RepeatingImageButton button)
  {
    this.button = button;
  }

  @Override
  public void run()
  {
    try
    {
      this.button.repeat(false);
      // Keep repeating while the button stays pressed
      if (this.button.isPressed())
        this.button.postDelayed(this, this.button.repeatInterval);
    }
    catch (Exception e)
    {
      MusicLog.e("RepeatingImageButton run", e);
    }
  }
}
