package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

/**
 * Every message, whatever its code, refreshes the activity's views.
 */
class FavoriteMusicHandler2 extends Handler {

	final FavoriteMusicActivity activity;

	FavoriteMusicHandler2(FavoriteMusicActivity favoriteMusicActivity) {
		activity = favoriteMusicActivity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.refreshViews();
	}
}
