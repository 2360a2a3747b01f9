/*
 * Dialog button listener that confirms the rename through LocalMusicActivity.onRenameConfirm,
 * whichever button index is reported.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class LocalMusicDialogListener
	implements android.content.DialogInterface.OnClickListener
{

	LocalMusicDialogListener(LocalMusicActivity localmusicactivity)
	{
		activity = localmusicactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		activity.onRenameConfirm();
	}

	final LocalMusicActivity activity;
}
