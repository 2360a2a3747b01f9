/*
 * Builds the long-press menu for a local music row by passing the row position to
 * LocalMusicActivity.buildContextMenu. menuInfo is cast to AdapterContextMenuInfo, so it must come
 * from an AdapterView.
 */
package com.tencent.qqmusic;

import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

class LocalMusicContextMenuListener
	implements android.view.View.OnCreateContextMenuListener
{

	LocalMusicContextMenuListener(LocalMusicActivity localmusicactivity)
	{
		activity = localmusicactivity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
	{
		AdapterView.AdapterContextMenuInfo mi = (AdapterView.AdapterContextMenuInfo)menuInfo;
		activity.buildContextMenu(mi.position, menu);
	}

	final LocalMusicActivity activity;
}
