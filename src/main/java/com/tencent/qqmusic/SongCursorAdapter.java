/*
 * Binds favourite-song rows from a cursor. newView caches the title, artist, icon and cover views
 * in a SongViewHolder, and bindView fills them from the current row. Column indexes come from
 * onCursorUpdated. Each bind also builds a SongInfo from the row to look up album art and to query
 * the player service.
 */
package com.tencent.qqmusic;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmusic.ui.AlbumView;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.db.SongDBAdapter;
import com.tencent.qqmusiccommon.favorites.UserManager;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.skin.SkinManager;

import java.util.Random;

class SongCursorAdapter extends MusicCursorAdapter
{

	SongCursorAdapter(Context context1, FavoriteSongActivity favoriteSongActivity, int layout, Cursor c, String[] from, int[] to)
	{
		super(context1, favoriteSongActivity, layout, c, from, to);
		// Created once and shared by every row's icon, so binds allocate no listeners.
		clickListener = new SongItemClickListener(this);
	}

	@Override
	public void onCursorUpdated(Cursor cur)
	{
		if (cur != null)
		{
			// getColumnIndexOrThrow throws IllegalArgumentException if any of these columns is
			// missing. A null cursor keeps the earlier indexes.
			nameColumn = cur.getColumnIndexOrThrow("name");
			singerColumn = cur.getColumnIndexOrThrow("singername");
			albumColumn = cur.getColumnIndexOrThrow("albumname");
			typeColumn = cur.getColumnIndexOrThrow("type");
			fileColumn = cur.getColumnIndexOrThrow("file");
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		View v = super.newView(context, cursor, parent);
		SongViewHolder holder = new SongViewHolder(this);
		holder.titleView = (TextView) v.findViewById(R.id.Title);
		holder.artistView = (TextView) v.findViewById(R.id.Artist);
		holder.iconView = (ImageView) v.findViewById(R.id.favorite_btn);
		holder.coverView = (ImageView) v.findViewById(R.id.cover);
		// Each row keeps its own title buffer, reused on every bind instead of making a new
		// String.
		holder.titleBuffer = new CharArrayBuffer(100);
		v.setTag(holder);
		return v;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		SongViewHolder holder = (SongViewHolder) view.getTag();
		// Set again on each bind; the shared listener turns a tap on the icon into a long click.
		holder.iconView.setOnClickListener(clickListener);
		// transSong reads the row at the cursor's current position, which CursorAdapter moves to
		// this row before calling bindView.
		SongInfo songFromDB = SongDBAdapter.transSong(cursor);
		cursor.copyStringToBuffer(nameColumn, holder.titleBuffer);
		holder.titleView.setText(holder.titleBuffer.data, 0, holder.titleBuffer.sizeCopied);
		String singer = cursor.getString(singerColumn);
		holder.artistView.setText(singer);
		// The cover is set on every bind, from the song at the cursor's current position.
		Bitmap bitmap = LocalMusicManager.getInstance().getAlbumBitmap(songFromDB);
		// A recycled bitmap cannot be drawn, so it takes the same fallback as a missing one.
		if (bitmap != null && !bitmap.isRecycled())
		{
			holder.coverView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		} else
		{
			// no album art: pick one of the default covers at random
			android.widget.ImageView imageview = holder.coverView;
			// A new Random on each bind means a row without art may get a different default cover
			// each time it is rebound, for example when scrolled back into view.
			Random random = new Random();
			// nextInt(length) gives an index from 0 to length-1; with 4 default drawables it is 0
			// to 3.
			imageview.setBackgroundDrawable(SkinManager.getDrawable(context, AlbumView.mDefaultDrawable[random.nextInt(AlbumView.mDefaultDrawable.length)]));
		}
		if (QQMusicServiceUtils.sService != null)
		{
			try
			{
				// On every row bind, the service's play list is checked against the current
				// favourites folder. A RemoteException is logged and the row is still bound.
				UserManager.getUserManager().getFavorManager().isCurrentFolderBundle(QQMusicServiceUtils.sService.getPlayListFlagKey());
			}
			catch (RemoteException remoteexception)
			{
				MusicLog.e("FavoriteSongActivity", remoteexception);
			}
		}
		if (QQMusicServiceUtils.sService != null && QQMusicServiceUtils.isSongInfoOccupyPlayer(songFromDB, 2, true))
		{
		}
		((ImageView) view.findViewById(R.id.playing_indicator)).setVisibility(View.GONE);
		// The row background is looked up from the current skin on every bind.
		view.setBackgroundDrawable(SkinManager.getDrawable(context, 2130837851));
	}

	private android.view.View.OnClickListener clickListener;
	/**
	 * These int fields default to 0, so until onCursorUpdated runs, bindView reads column 0.
	 */
	int nameColumn;
	int singerColumn;
	int albumColumn;
	int typeColumn;
	int fileColumn;
}
