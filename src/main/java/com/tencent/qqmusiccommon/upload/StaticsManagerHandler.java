package com.tencent.qqmusiccommon.upload;

import android.os.Handler;
import android.os.Message;

class StaticsManagerHandler extends Handler {

	final StaticsManager statisticsManager;

	StaticsManagerHandler(StaticsManager statisticsmanager) {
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
