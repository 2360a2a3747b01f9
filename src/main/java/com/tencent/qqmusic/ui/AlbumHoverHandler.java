package com.tencent.qqmusic.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Pressed look of the album view's download icon: message 10 draws it pressed and sends message
 * 11, which draws it normal again, 100 ms later.
 */
class AlbumHoverHandler extends Handler {
	private static boolean pressed = false;
	private final AlbumView view;

	AlbumHoverHandler(AlbumView view) {
		this.view = view;
	}

	static boolean isPressed() {
		return pressed;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AlbumView.DOWNLOAD_ICON_MSG_HOVER:
			pressed = true;
			view.invalidate();
			removeMessages(AlbumView.DOWNLOAD_ICON_MSG_NORAL);
			sendEmptyMessageDelayed(AlbumView.DOWNLOAD_ICON_MSG_NORAL, AlbumView.LOOPER_TIME);
			break;
		case AlbumView.DOWNLOAD_ICON_MSG_NORAL:
			pressed = false;
			view.invalidate();
			break;
		}
	}
}
