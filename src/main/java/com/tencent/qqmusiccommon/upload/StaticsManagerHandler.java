package com.tencent.qqmusiccommon.upload;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class StaticsManagerHandler extends Handler {

	final StaticsManager statisticsManager;

	StaticsManagerHandler(StaticsManager statisticsmanager) {
		// The manager is first built on whichever thread logs first (session or download
		// callbacks have no looper), so uploads are handled on the main thread.
		super(Looper.getMainLooper());
		statisticsManager = statisticsmanager;
	}

	/**
	 * The message type is ignored; every message triggers an upload attempt.
	 */
	@Override
	public void handleMessage(Message msg) {
		statisticsManager.sendLog();
	}
}
