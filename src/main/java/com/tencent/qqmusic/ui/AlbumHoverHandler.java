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
		case 10:
			pressed = true;
			view.invalidate();
			removeMessages(11);
			sendEmptyMessageDelayed(11, 100);
			break;
		case 11:
			pressed = false;
			view.invalidate();
			break;
		}
	}
}
