/*
 * Lazily created singleton: programStart drops the current instance so the next getInstance builds
 * a fresh one, and the context argument is not kept.
 */
package com.tencent.qqmusiccommon.im;

import android.content.Context;

public class ChatHistoryManager
{
  private static ChatHistoryManager mInstance;

  private ChatHistoryManager()
  {
  }

  public static void programStart(Context paramContext)
  {
    mInstance = null;
  }

  public void clear()
  {
  }

  public static synchronized ChatHistoryManager getInstance()
  {
    if (mInstance == null)
      mInstance = new ChatHistoryManager();
    return mInstance;
  }
}
