/*
 * Binds folder rows from a cursor into list items. newView inflates through the parent adapter and
 * caches the name and count views in a FolderViewHolder; bindView fills them from the current row.
 * Column indexes are resolved in onCursorUpdated and must be set before bindView runs.
 */
package com.tencent.qqmusic;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqmusiccommon.skin.SkinManager;

class FolderCursorAdapter extends MusicCursorAdapter
{

	FolderCursorAdapter(Context context, ModelMusicList modelMusicList, int layout, Cursor c, String[] from, int[] to)
	{
		super(context, modelMusicList, layout, c, from, to);
		// The suffix that follows each folder's song count is read once, at construction.
		countSuffix = context.getResources().getString(2131493022);
	}

	@Override
	public void onCursorUpdated(Cursor cur)
	{
		if (cur != null)
		{
			// getColumnIndexOrThrow throws IllegalArgumentException if a column is missing. A null
			// cursor keeps the previous indexes.
			folderNameColumn = cur.getColumnIndexOrThrow("foldername");
			countColumn = cur.getColumnIndexOrThrow("count");
			folderUpdateColumn = cur.getColumnIndexOrThrow("folderupdate");
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		View v = super.newView(context, cursor, parent);
		FolderViewHolder holder = new FolderViewHolder(this);
		holder.nameView = (TextView) v.findViewById(R.id.Title);
		holder.countView = (TextView) v.findViewById(R.id.count);
		// Each row keeps its own buffer, reused across binds, so folder names are copied without
		// making a String on every bind.
		holder.titleBuffer = new CharArrayBuffer(100);
		v.setTag(holder);
		return v;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		FolderViewHolder holder = (FolderViewHolder) view.getTag();
		cursor.copyStringToBuffer(folderNameColumn, holder.titleBuffer);
		holder.nameView.setText(holder.titleBuffer.data, 0, holder.titleBuffer.sizeCopied);
		// For example, a count of 12 shows as "12" followed by the suffix.
		holder.countView.setText(cursor.getInt(countColumn) + countSuffix);
		if (cursor.getInt(folderUpdateColumn) == 0)
		{
		}
		// The background is looked up from the current skin on every bind.
		view.setBackgroundDrawable(SkinManager.getDrawable(context, 2130837851));
	}

	private String countSuffix;
	int folderNameColumn;
	int countColumn;
	int folderUpdateColumn;
}
