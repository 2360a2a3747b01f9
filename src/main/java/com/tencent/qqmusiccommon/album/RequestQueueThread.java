/*
 * Background loop for the album manager that runs about once a second until AppConfig.mExiting is
 * set. Each pass holds the manager's listenerLock while it sends one pending request through
 * HttpEngine and then notifies and clears the deferred load listeners.
 */
package com.tencent.qqmusiccommon.album;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;

class RequestQueueThread extends Thread
{
  final MiniAlbumManager albumManager;

  RequestQueueThread(MiniAlbumManager manager)
  {
    this.albumManager = manager;
  }

  @Override
  public void run()
  {
    while (!AppConfig.mExiting)
    {
      synchronized (this.albumManager.listenerLock)
      {
        try
        {
          if (this.albumManager.pendingRequests.size() > 0)
          {
            // Takes the entry at the end of the list, so the last one added goes out first, and at
            // most one request is sent per pass.
            RequestMsg request = (RequestMsg)this.albumManager.pendingRequests.remove(-1 + this.albumManager.pendingRequests.size());
            HttpEngine.sService.sendMsg(request, this.albumManager.callbackListener);
          }
        }
        catch (Exception e)
        {
          MusicLog.e("@MAM:", e);
        }
        int i = 0;
        try
        {
          for (; i < this.albumManager.deferredListeners.size(); i++)
            ((MiniAlbumManager.AlbumLoadListener)this.albumManager.deferredListeners.get(i)).onAlbumLoaded();
          this.albumManager.deferredListeners.clear();
        }
        catch (Exception e)
        {
          MusicLog.e("@MAM:", e);
        }
      }
      try
      {
        // Sleeping outside the synchronized block lets other threads take listenerLock between
        // passes.
        sleep(1000L);
      }
      catch (InterruptedException e)
      {
        MusicLog.e("@MAM:", e);
      }
    }
  }
}
