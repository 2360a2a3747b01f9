/*
 * Shows a fixed pressed image on the add button for any touch action other than up or cancel. On
 * up or cancel it restores the icon that matches the song's lock flag. Returning false lets the
 * click listener still receive the tap.
 */
package com.tencent.qqmusic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qqmusiccommon.downloadsongs.DownloadTask_Song;

class LikeTouchListener implements View.OnTouchListener {

	final DownloadListAdapter adapter;

	LikeTouchListener(DownloadListAdapter downloadlistadapter) {
		adapter = downloadlistadapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v != null && (v instanceof ImageView) && event.getAction() != MotionEvent.ACTION_UP
				&& event.getAction() != MotionEvent.ACTION_CANCEL) {
			((ImageView) v).setImageResource(2130837643);
		} else {
			// The view's tag must be the DownloadTask_Song that bindSongView attached.
			DownloadTask_Song songTask = (DownloadTask_Song) v
					.getTag();
			if (songTask.songInfo.isLocked()) {
				((ImageView) v)
						.setImageResource(R.drawable.little_love_bar_3);
			} else {
				((ImageView) v)
						.setImageResource(R.drawable.little_love_bar_1);
			}
		}
		return false;
	}
}
