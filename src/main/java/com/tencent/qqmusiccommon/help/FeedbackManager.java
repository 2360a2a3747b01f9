/*
 * Holds a callback bound to this manager at construction, plus the pendingId that callback
 * compares each response index against.
 */
package com.tencent.qqmusiccommon.help;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;

public class FeedbackManager
{
  private static final String TAG = "FeedbackManager";
  private ICallbackListener callbackListener = new FeedbackCallback(this);
  int pendingId;
}
