package com.tencent.qqmusiccommon.conn;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.common.util.MusicLog;

/**
 * Stops the owning service whenever it receives any message; exceptions thrown by stopSelf are
 * logged rather than propagated.
 */
class ServiceStopHandler extends Handler{
	final ConnectionService service;
	ServiceStopHandler(ConnectionService service){
		this.service = service;
	}
	@Override
	public void handleMessage(Message msg)
	{
		try
		{
			service.stopSelf();
		}
		catch (Exception e)
		{
			MusicLog.e("ConnectionService", e);
		}
	}
}
