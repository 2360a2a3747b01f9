/*
 * Handles message 1 by logging a long-press timeout; other messages are ignored. It runs on the
 * looper of the thread that creates it.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.util.MusicLog;

final class MediaButtonHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			MusicLog.i(MediaButtonIntentReceiver.TAG, "MSG_LONGPRESS_TIMEOUT");

			if (!AppConfig.mIsLogin) {

			}
			break;
		}
	}
}
