package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

/**
 * Every message, whatever its code (the avatar file has been downloaded), reloads the avatar.
 */
class FavoriteMusicHandler2 extends Handler {

	final FavoriteMusicActivity activity;

	FavoriteMusicHandler2(FavoriteMusicActivity favoriteMusicActivity) {
		activity = favoriteMusicActivity;
	}

	@Override
	public void handleMessage(Message message) {
		activity.loadUserAvatar();
	}
}
