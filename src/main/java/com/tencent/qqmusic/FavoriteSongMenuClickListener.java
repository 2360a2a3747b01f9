/*
 * Handles a click on an option menu item: it opens the music list with true, then dismisses and
 * clears the activity's option menu. Null views and views other than OptionMenuItem are ignored.
 */
package com.tencent.qqmusic;

import android.view.View;

import com.tencent.qqmusic.ui.OptionMenuItem;

class FavoriteSongMenuClickListener
	implements android.view.View.OnClickListener
{

	FavoriteSongMenuClickListener(FavoriteSongActivity favoritesongactivity)
	{
		activity = favoritesongactivity;
	}

	@Override
	public void onClick(View view)
	{
		if (view == null || !(view instanceof OptionMenuItem))
			return;
		activity.openMusicList(true);
		if (activity.optionMenu != null)
		{
			activity.optionMenu.dismiss();
			activity.optionMenu = null;
		}
	}

	final FavoriteSongActivity activity;
}
