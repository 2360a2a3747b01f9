/*
 * Any message ends the guide. The handler finishes the guide activity and records in
 * MusicPreferences that the guide and first start are done. It then starts DisclamierActivity with
 * CLEAR_TOP. Failures are logged.
 */
package com.tencent.qqmusic;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.common.util.MusicLog;

class GuideStartHandler extends Handler
{

	GuideStartHandler(GuideActivity guideactivity)
	{
		super();
		activity = guideactivity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		try
		{
			Intent intent = new Intent(activity, DisclamierActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.finish();
			MusicPreferences.getMusicPreferences().markGuideFinished();
			MusicPreferences.getMusicPreferences().markFirstStartDone();
			activity.startActivity(intent);
		}
		catch (Exception e)
		{
			MusicLog.e("AppStarter", e);
		}
	}

	final GuideActivity activity;
}
