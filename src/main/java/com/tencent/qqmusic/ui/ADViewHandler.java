package com.tencent.qqmusic.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Turns the banner's pages by itself. Message 1 (sent by ADView when it is built and when it is
 * attached) ticks once a second while the banner is in a window. While it is shown, paging is on
 * and it has more than one page, each tick counts an idle frame, and after autoScrollDelay ms
 * without a page change the banner moves pageStep pages on, from the last page back to the first.
 */
class ADViewHandler extends Handler {
	private static final int FRAME_MS = 1000;
	private final ADView view;

	ADViewHandler(ADView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		int count = view.getPageCount();
		if (view.isShown() && view.isPagingEnabled() && count > 1
				&& ++view.idleFrames * FRAME_MS >= view.autoScrollDelay) {
			view.resetIdleFrames();
			view.setCurrentPage((view.currentPage + view.pageStep) % count);
		}
		// one tick chain at a time; it ends when the banner leaves the window
		removeMessages(1);
		if (view.getWindowToken() != null) {
			sendEmptyMessageDelayed(1, FRAME_MS);
		}
	}
}
