/*
 * Handler that reacts to message code 1, the long-press timeout, by logging it under the
 * MediaButtonIntentReceiver tag; every other message code returns at once.
 */
package com.tencent.qqmusiccommon;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.common.util.MusicLog;

/**
 * 处理长按按键超时的消息
 */
final class MusicLongPressHandler extends Handler
{
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		default:
			return;
		case 1:// 按下按键后，长按时间到了
			MusicLog
					.i("MediaButtonIntentReceiver", "MSG_LONGPRESS_TIMEOUT");
			if (AppConfig.mIsLogin)
			{
				return;
			}
		}

	};
}
