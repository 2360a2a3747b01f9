/*
 * Forwards every broadcast it receives to the service as a META_CHANGED state notification,
 * ignoring the intent's action and extras.
 */
package com.tencent.qqmusiccommon.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MetaChangedReceiver extends BroadcastReceiver
{
	final QQPlayerService service;

	MetaChangedReceiver(QQPlayerService qqplayerservice)
	{
		super();
		this.service = qqplayerservice;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		service.notifyStateChanged(QQPlayerService.META_CHANGED);
	}
}
