package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.common.util.MusicLog;

class FeedbackHandler extends Handler
{

	FeedbackHandler(FeedbackActivity feedbackactivity)
	{
		super();
		activity = feedbackactivity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		try
		{
			// The progress dialog is dismissed for every message, including unknown codes.
			activity.dismissProgressDialog();
			switch (msg.what)
			{
			// -200 shows its message and then the network dialog. -100 only shows a message. 0 shows a
			// message and closes the screen.
			case -200:
				activity.showToast(activity.getResources().getString(2131493161));
				activity.showConfirmDialog();
				break;
			case -100:
				activity.showToast(activity.getResources().getString(2131493160));
				break;
			case 0:
				activity.showToast(activity.getResources().getString(2131493159));
				activity.backToSettings();
				break;
			}
		}
		catch (Exception e)
		{
			MusicLog.e("@dl:", e);
		}
	}

	final FeedbackActivity activity;
}
