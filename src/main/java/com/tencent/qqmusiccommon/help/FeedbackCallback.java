/*
 * Receives connection-service callbacks for one FeedbackManager; a result counts only when the
 * response index equals the manager's pendingId and the status code is 0.
 */
package com.tencent.qqmusiccommon.help;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;

class FeedbackCallback extends ICallbackListener.Stub
{
  final FeedbackManager manager;

  FeedbackCallback(FeedbackManager paramFeedbackManager)
  {
    this.manager = paramFeedbackManager;
  }

  @Override
  public void handleState(int paramInt)
  {
  }

  @Override
  public void onResult(int paramInt, ResponseMsg paramResponseMsg)
  {
    if ((paramResponseMsg.getIndex() == this.manager.pendingId) && (paramInt == 0))
    {
    }
  }
}
