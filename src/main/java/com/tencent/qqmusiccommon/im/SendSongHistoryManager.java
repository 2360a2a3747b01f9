/*
 * Pages through the send-song history 20 entries at a time. loadFirstPage and loadMore both go
 * through requestSongs. It sends an XML range request under lock, records the returned id so
 * isRequesting turns true, and asks the UI handler to repaint. cancelRequest forgets that id, and
 * clearSongs empties the paging state read by hasMore and loadMore. UI updates reach one Handler
 * as the HANDLE_ codes.
 */
package com.tencent.qqmusiccommon.im;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.im.protocol.SendSongHistoryXmlRequest;
import com.tencent.qqmusiccommon.session.SessionManager;

import java.util.ArrayList;

public class SendSongHistoryManager
{
  private static final String BUNDLE_STATE_NEXT_NOW_INDEX = "nextIndex";
  private static final String BUNDLE_STATE_OLD = "old";
  public static final int HANDLE_ADDBUILD = 2;
  public static final int HANDLE_CANCEL = 3;
  public static final int HANDLE_ERROR_NET = -2;
  public static final int HANDLE_ERROR_UNKNOWN = -1;
  public static final int HANDLE_REBUILD = 1;
  public static final int HANDLE_REPAINT = 0;
  private static SendSongHistoryManager mInstance;
  private static final int onceLoadListNum = 20;
  public static boolean hasNewSend = false;
  private ICallbackListener callback = new SendSongHistoryCallback(this);
  Handler handler;
  final Object lock = new Object();
  int loadedCount = 0;
  private int pageCount;
  /**
   * -1 means no request in flight; any other value is the id sendMsg returned.
   */
  int requestId = -1;
  private int sendCount;
  ArrayList songs = null;
  int totalCount = 0;

  private SendSongHistoryManager()
  {
  }

  public static void programStart(Context paramContext)
  {
    mInstance = null;
  }

  public void clear()
  {
  }

  public void cancelRequest()
  {
    synchronized (this.lock)
    {
      this.requestId = -1;
      if (this.handler != null)
        this.handler.sendEmptyMessage(3);
      return;
    }
  }

  public void clearHandler()
  {
    this.handler = null;
  }

  public void clearSongs()
  {
    this.songs = null;
    this.loadedCount = 0;
    this.totalCount = 0;
  }

  public int getLoadedCount()
  {
    return this.loadedCount;
  }

  public int getPageCount()
  {
    return this.pageCount;
  }

  public int getSendCount()
  {
    return this.sendCount;
  }

  public ArrayList getSongs()
  {
    return this.songs;
  }

  public int getTotalCount()
  {
    return this.totalCount;
  }

  public static synchronized SendSongHistoryManager getInstance()
  {
    if (mInstance == null)
      mInstance = new SendSongHistoryManager();
    return mInstance;
  }

  /**
   * Example: 40 loaded of 45 total means more remain, and loadMore would start at index 40.
   */
  public boolean hasMore()
  {
    return this.loadedCount < this.totalCount;
  }

  public boolean isRequesting()
  {
    return this.requestId != -1;
  }

  public void loadFirstPage()
  {
    // Fetches from index 0 with the old flag false; loadMore passes true and starts after the
    // entries already loaded.
    requestSongs(false, 0);
  }

  public void loadMore()
  {
    requestSongs(true, this.loadedCount);
  }

  final void notifyAddBuild()
  {
    if (this.handler != null)
      this.handler.sendEmptyMessage(2);
  }

  final void notifyRebuild()
  {
    if (this.handler != null)
      this.handler.sendEmptyMessage(1);
  }

  final void notifyRepaint()
  {
    if (this.handler != null)
      this.handler.sendEmptyMessage(0);
  }

  final void resetNewMessages()
  {
    IMManager.getInstance().resetNewMessages();
  }

  public void setCounts(int paramInt1, int paramInt2)
  {
    this.sendCount = paramInt1;
    this.pageCount = paramInt2;
  }

  public void setHandler(Handler paramHandler)
  {
    this.handler = paramHandler;
  }

  /**
   * Requests the range from paramInt up to paramInt + 20, storing the old flag and that end index
   * in the extras. For example, a loadedCount of 40 asks for 40..60 with nextIndex 60. Without the
   * HTTP service nothing is sent and no message is posted.
   */
  private void requestSongs(boolean paramBoolean, int paramInt)
  {
    synchronized (this.lock)
    {
      try
      {
        if (HttpEngine.sService != null)
        {
          int i = paramInt + 20;
          String str = new SendSongHistoryXmlRequest(paramInt, i, paramBoolean).toXmlString();
          RequestMsg localRequestMsg = new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(), str);
          Bundle localBundle = new Bundle();
          localBundle.putBoolean("old", paramBoolean);
          localBundle.putInt("nextIndex", i);
          localRequestMsg.setExtras(localBundle);
          // requestId is written under lock, the same lock cancelRequest takes to reset it.
          this.requestId = HttpEngine.sService.sendMsg(localRequestMsg, this.callback);
          notifyRepaint();
        }
      }
      catch (Exception localException)
      {
        // Any failure while building or sending is reported as HANDLE_ERROR_NET, and requestId
        // keeps its previous value.
        if (this.handler != null)
          this.handler.sendEmptyMessage(-2);
      }
      return;
    }
  }
}
