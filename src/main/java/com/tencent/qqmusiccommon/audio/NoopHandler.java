/*
 * Handler whose handleMessage does nothing, so any message sent to it is dropped.
 */
package com.tencent.qqmusiccommon.audio;

import android.os.Handler;
import android.os.Message;

class NoopHandler extends Handler
{
	final QQPlayerService service;

	NoopHandler(QQPlayerService qqplayerservice)
	{
		super();
		service = qqplayerservice;
	}

	@Override
	public void handleMessage(Message message)
	{
	}
}
