/*
 * Passes the song bundle carried by a message to the lyric and album managers. Messages 2 and 3
 * only reload album data; every other message first hands the bundle to the lyric manager.
 * Messages with no bundle or no songinfo parcelable are dropped, and exceptions are logged.
 */
package com.tencent.qqmusic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.album.AlbumManager;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.lyric.LyricManager;

class MediaChangeHandler extends Handler {
	MediaChangeHandler(MediaChangeReceiver parent) {
		this.parent = parent;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			Bundle bundle = msg.getData();
			if (bundle == null || bundle.getParcelable("songinfo") == null) {
				return;
			}

			if (msg.what != 2 && msg.what != 3) {
				LyricManager.getInstance().handleBundle(bundle);
				AlbumManager.getInstance().loadFromBundle(bundle);
			} else {
				AlbumManager.getInstance().loadFromBundle(bundle);
			}
		} catch (final Exception e) {
			MusicLog.e("MediaChangeReceiver", e);
		}
	}

	private MediaChangeReceiver parent;
};
