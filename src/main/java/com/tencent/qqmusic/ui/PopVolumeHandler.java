/*
 * Auto-hides the volume popup. Each message 1 adds 500 ms to the popup's idle time and posts
 * itself again until the count reaches 2000, and then the popup is hidden.
 */
package com.tencent.qqmusic.ui;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.common.util.MusicLog;

class PopVolumeHandler extends Handler
{
  final PopVolume volume;

  PopVolumeHandler(PopVolume volume)
  {
    this.volume = volume;
  }

  @Override
  public void handleMessage(Message message)
  {
    try
    {
      switch (message.what)
      {
      case 1:
        // Hide the popup after about two seconds without interaction
        if (this.volume.idleTime < 2000)
        {
          this.volume.idleTime += 500;
          this.volume.handler.sendEmptyMessageDelayed(1, 500L);
          break;
        }
        this.volume.hide();
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
      MusicLog.e("PopVolume:", e);
    }
  }
}
