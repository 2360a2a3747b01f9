/*
 * A click only calls FeedbackActivity.backToSettings; nothing is submitted here.
 */
package com.tencent.qqmusic;

import android.view.View;

class FeedbackSubmitClickListener
	implements android.view.View.OnClickListener
{

	FeedbackSubmitClickListener(FeedbackActivity feedbackactivity)
	{
		activity = feedbackactivity;
	}

	@Override
	public void onClick(View v)
	{
		activity.backToSettings();
	}

	final FeedbackActivity activity;
}
