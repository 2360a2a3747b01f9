/*
 * Switches tabs for messages whose what field is a tab code. Under the bar's lock, when some tab
 * is selected, a context exists and the requested tab differs, it builds that tab's intent,
 * updates the bar, finishes the current activity and starts the new one with
 * FLAG_ACTIVITY_CLEAR_TOP. Any exception is logged.
 */
package com.tencent.qqmusic.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusic.ModelActivity;
import com.tencent.qqmusiccommon.common.util.MusicLog;

class BottomBarHandler extends Handler
{
  final BottomBar bar;

  BottomBarHandler(BottomBar bar)
  {
    this.bar = bar;
  }

  @Override
  public void handleMessage(Message message)
  {
    try
    {
      synchronized (this.bar.lock)
      {
        // Switch to the requested tab only if it differs from the current one
        if ((this.bar.selectedTab != -1) && (this.bar.context != null) && (this.bar.selectedTab != message.what))
        {
          Intent intent = ModelActivity.getIntent(this.bar.context, message.what);
          // A null intent leaves the bar and the current activity unchanged.
          if (intent != null)
          {
            this.bar.onTabChanged(message.what);
            if (this.bar.activity != null)
              this.bar.activity.finish();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.bar.context.startActivity(intent);
            System.gc();
          }
        }
      }
    }
    catch (Exception e)
    {
      MusicLog.e("BottomBar", e);
    }
  }
}
