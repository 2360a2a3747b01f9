/*
 * Handles message 12 by showing the activity's login error for the code in arg1. Other messages
 * are ignored, and any exception is logged rather than thrown.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.common.util.MusicLog;

class LogingHandler extends Handler {
	final LogingActivity activity;

	LogingHandler(LogingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 12:
				activity.showLoginError(msg.arg1);
				break;
			default:
				break;
			}
		} catch (final Exception e) {
			MusicLog.e("LOGINGACTIVITY", e);
		}
	}
};
