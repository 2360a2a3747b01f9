/*
 * Any editor action in the rename field confirms the rename. Returning false leaves the platform's
 * default handling for that action in place.
 */
package com.tencent.qqmusic;

import android.view.KeyEvent;
import android.widget.TextView;

class LocalMusicEditorActionListener
	implements android.widget.TextView.OnEditorActionListener
{

	LocalMusicEditorActionListener(LocalMusicActivity localmusicactivity)
	{
		activity = localmusicactivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		activity.onRenameConfirm();
		return false;
	}

	final LocalMusicActivity activity;
}
