/*
 * Holds off playback until HttpEngine.sService is bound, then calls playSafely(false) on the
 * service.
 */
package com.tencent.qqmusiccommon.audio;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.conn.HttpEngine;

class ServiceReadyHandler extends Handler
{
  final QQPlayerService service;

  ServiceReadyHandler(QQPlayerService service)
  {
    this.service = service;
  }

  @Override
  public void handleMessage(Message msg)
  {
    // Retry every 100 ms, up to 10 times, until the HTTP service is bound
    if ((HttpEngine.sService == null) && (msg.what < 10))
    {
      // msg.what counts attempts: 0 becomes 1, and so on, and at 10 playSafely runs even if the
      // service is still unbound.
      msg.what = (1 + msg.what);
      this.service.toggleHandler.sendEmptyMessageDelayed(msg.what, 100L);
    }
    else
    {
      this.service.playSafely(false);
    }
  }
}
