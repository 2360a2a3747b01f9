/*
 * When the feedback progress dialog is cancelled, asks the HTTP service to cancel the pending
 * request, resets the shared mCallBackIndex to -1 and dismisses the dialog.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;

class FeedbackCancelListener
		implements android.content.DialogInterface.OnCancelListener
{

	FeedbackCancelListener(FeedbackActivity feedbackactivity)
	{
		activity = feedbackactivity;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		if (FeedbackActivity.mCallBackIndex != -1 && HttpEngine.sService != null)
			try
			{
				HttpEngine.sService.cancel(FeedbackActivity.mCallBackIndex);
			}
			catch (RemoteException remoteexception)
			{
				MusicLog.e("WeiboActivity", remoteexception);
			}
		// The reset happens even when cancel throws, so a late result for the old index no longer
		// matches and FeedbackCallbackListener drops it.
		FeedbackActivity.mCallBackIndex = -1;
		activity.dismissProgressDialog();
	}

	final FeedbackActivity activity;
}
