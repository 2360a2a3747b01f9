/*
 * A click posts empty message 8 to LocalMusicActivity's refresh handler, so the work runs on that
 * handler's thread.
 */
package com.tencent.qqmusic;

import android.view.View;

class LocalMusicRefreshClickListener
	implements android.view.View.OnClickListener
{

	LocalMusicRefreshClickListener(LocalMusicActivity localmusicactivity)
	{
		activity = localmusicactivity;
	}

	@Override
	public void onClick(View view)
	{
		activity.refreshHandler.sendEmptyMessage(8);
	}

	final LocalMusicActivity activity;
}
