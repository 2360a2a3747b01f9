/*
 * Per-row cache of the folder name view, the count view and a name buffer. FolderCursorAdapter
 * stores it as the row's tag.
 */
package com.tencent.qqmusic;

import android.database.CharArrayBuffer;
import android.widget.TextView;

class FolderViewHolder
{

	FolderViewHolder(FolderCursorAdapter folderCursorAdapter)
	{
		adapter = folderCursorAdapter;
	}

	TextView nameView;
	TextView countView;
	CharArrayBuffer titleBuffer;
	final FolderCursorAdapter adapter;
}
