package com.tencent.qqmusic.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.album.RPCAlbumListener;

/**
 * Receives the album states of AlbumManager (RPCAlbumListener.STATE_*) and shows them in the album
 * view: the loaded picture, or the default cover when there is none.
 */
class AlbumScrollHandler extends Handler {
	private final AlbumView view;
	private final Context context;

	AlbumScrollHandler(AlbumView view, Context context) {
		this.view = view;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case RPCAlbumListener.STATE_ALBUM_HAVE:
		case RPCAlbumListener.STATE_ALBUM_FORCE_REFRESH:
			AlbumView.setSrc(AlbumView.mRCPAlbumListener == null ? null
					: AlbumView.mRCPAlbumListener.getCurrentDrawable(), view, context);
			break;
		case RPCAlbumListener.STATE_ALBUM_NO:
		case RPCAlbumListener.STATE_ALBUM_CLOSE:
		case RPCAlbumListener.STATE_RESET_DEFAULT:
			AlbumView.setSrc(null, view, context);
			break;
		case RPCAlbumListener.STATE_REFRESH:
			// The download flag may have changed, so the icon is redrawn.
			view.invalidate();
			break;
		}
	}
}
