/*
 * Any editor action submits the feedback, whatever its action id. Returning false lets the
 * platform's default handling still run.
 */
package com.tencent.qqmusic;

import android.view.KeyEvent;
import android.widget.TextView;

class FeedbackEditorActionListener
	implements android.widget.TextView.OnEditorActionListener
{

	FeedbackEditorActionListener(FeedbackActivity feedbackactivity)
	{
		activity = feedbackactivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		activity.submitFeedback();
		return false;
	}

	final FeedbackActivity activity;
}
