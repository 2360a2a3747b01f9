package com.tencent.qqmusic;

import android.view.KeyEvent;
import android.widget.TextView;

class LocalMusicSearchListener
	implements android.widget.TextView.OnEditorActionListener
{

	LocalMusicSearchListener(LocalMusicActivity localmusicactivity)
	{
		activity = localmusicactivity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Any editor action confirms the new folder name. Returning false keeps the default
		// handling.
		activity.onAddFolderConfirm();
		return false;
	}

	final LocalMusicActivity activity;
}
