package com.tencent.qqmusiccommon.audio;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.common.util.MusicLog;

class PlayerInitHandler extends Handler
{
  final QQPlayerService service;

  PlayerInitHandler(QQPlayerService service)
  {
    this.service = service;
  }

  @Override
  public void handleMessage(Message msg)
  {
    try
    {
      switch (msg.what)
      {
      // Message 0 (NEXT_SAFE) allows the next skip again. Other codes are ignored, and exceptions
      // are only logged.
      case 0:
        this.service.nextSafe = true;
        break;
      default:
        break;
      }
    }
    catch (Exception e)
    {
      MusicLog.e("QQPlayerService", e);
    }
  }
}
