package com.tencent.qqmusic;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackTextWatcher
	implements TextWatcher
{

	FeedbackTextWatcher(FeedbackActivity feedbackactivity)
	{
		activity = feedbackactivity;
	}

	/**
	 * For example, maxContentLength 140 with 150 characters gives remaining -10, so "10" is shown with
	 * the over-limit tip and background.
	 */
	@Override
	public void afterTextChanged(Editable s)
	{
		// characters left; negative when the text is too long
		int remaining = activity.maxContentLength - s.length();
		if (remaining >= 0)
		{
			activity.remainingCountView.setText((new StringBuilder()).append(remaining).toString());
			activity.hintView.setText(activity.getResources().getString(2131493148));
			// Clearing the background removes the over-limit highlight once the text is short
			// enough again.
			activity.remainingCountView.setBackgroundDrawable(null);
		} else
		{
			activity.remainingCountView.setText((new StringBuilder()).append(-remaining).toString());
			activity.hintView.setText(activity.getResources().getString(2131493149));
			activity.remainingCountView.setBackgroundResource(2131296286);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count)
	{
		lastText = s;
	}

	private CharSequence lastText;
	final FeedbackActivity activity;
}
