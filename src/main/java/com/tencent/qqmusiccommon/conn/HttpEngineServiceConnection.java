/*
 * Holds the process-wide binder proxy for the connection service in HttpEngine.sService. The proxy
 * is set when the service binds and cleared to null when the connection drops, so callers must
 * test it for null.
 */
package com.tencent.qqmusiccommon.conn;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.qqmusiccommon.common.conn.IConnectionService;
import com.tencent.qqmusiccommon.common.util.MusicLog;

final class HttpEngineServiceConnection implements ServiceConnection
{
	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		HttpEngine.sService = IConnectionService.Stub.asInterface(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		MusicLog.e("HttpEngine error", "sService = null by ServiceConnection|onServiceDisconnected");
		HttpEngine.sService = null;
	}
}
