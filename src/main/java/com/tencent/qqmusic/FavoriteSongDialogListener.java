/*
 * Dialog click listener that holds a FavoriteSongActivity; its onClick does nothing for any
 * button.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class FavoriteSongDialogListener
	implements android.content.DialogInterface.OnClickListener
{

	FavoriteSongDialogListener(FavoriteSongActivity favoritesongactivity)
	{
		activity = favoritesongactivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
	}

	final FavoriteSongActivity activity;
}
