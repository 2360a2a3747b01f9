/*
 * Opens a favourite folder when a list row is tapped, as long as HttpEngine.sService and the
 * activity's adapter both exist.
 */
package com.tencent.qqmusic;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final FavoriteMusicActivity activity;

	FavoriteItemClickListener(FavoriteMusicActivity favoriteMusicActivity) {
		activity = favoriteMusicActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		if ((HttpEngine.sService != null) && activity.adapter != null) {
			MusicLog.i("FavoriteMusicActivity", "onItemClick:Index"
					+ position);
			if (activity.adapter.getCount() > 0)
				activity.openFolderAt(position + 1);
			return;
		}
	}
}
