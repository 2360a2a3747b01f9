/*
 * Maps network results for the feedback screen to handler messages: 0 on success, -200 when the
 * result is -2, and -100 for any other result. handleState ignores state updates.
 */
package com.tencent.qqmusic;

import com.tencent.qqmusiccommon.common.conn.ResponseMsg;

class FeedbackCallbackListener extends
		com.tencent.qqmusiccommon.common.conn.ICallbackListener.Stub
{

	FeedbackCallbackListener(FeedbackActivity feedbackactivity)
	{
		super();
		activity = feedbackactivity;
	}

	@Override
	public void handleState(int state)
	{
	}

	@Override
	public void onResult(int result, ResponseMsg msg)
	{
		// Results whose index differs from FeedbackActivity.mCallBackIndex are dropped. msg must
		// not be null.
		if (msg.getIndex() == FeedbackActivity.mCallBackIndex)
			if (result == 0)
				activity.handler.sendEmptyMessage(0);
			else if (result == -2)
				activity.handler.sendEmptyMessage(-200);
			else
				activity.handler.sendEmptyMessage(-100);
	}

	final FeedbackActivity activity;
}
