/*
 * Click listener that submits the feedback form through FeedbackActivity.submitFeedback, for any
 * view it is set on.
 */
package com.tencent.qqmusic;

import android.view.View;

class FeedbackButtonClickListener
	implements android.view.View.OnClickListener
{

	FeedbackButtonClickListener(FeedbackActivity feedbackactivity)
	{
		activity = feedbackactivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.submitFeedback();
	}

	final FeedbackActivity activity;
}
