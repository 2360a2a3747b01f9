/*
 * Per-row cache of the title, artist, icon and cover views and a title buffer. SongCursorAdapter
 * stores it as the row's tag.
 */
package com.tencent.qqmusic;

import android.database.CharArrayBuffer;
import android.widget.ImageView;
import android.widget.TextView;

class SongViewHolder
{

	SongViewHolder(SongCursorAdapter songCursorAdapter)
	{
		adapter = songCursorAdapter;
	}

	TextView titleView;
	TextView artistView;
	CharArrayBuffer titleBuffer;
	ImageView iconView;
	ImageView coverView;
	final SongCursorAdapter adapter;
}
