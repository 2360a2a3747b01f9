/*
 * Makes a tap on a row's icon act as a long press on that icon through performLongClick.
 */
package com.tencent.qqmusic;

import android.view.View;

class SongItemClickListener
	implements android.view.View.OnClickListener
{

	SongItemClickListener(SongCursorAdapter songCursorAdapter)
	{
		adapter = songCursorAdapter;
	}

	@Override
	public void onClick(View view)
	{
		view.performLongClick();
	}

	final SongCursorAdapter adapter;
}
