/*
 * Wraps another ServiceConnection and keeps HttpEngine.sService in step with it. On connect the
 * proxy is stored before the delegate is told, and on disconnect it is cleared only after the
 * delegate returns. As a result, the delegate sees a usable sService in both callbacks. A null
 * delegate is allowed and just skipped.
 */
package com.tencent.qqmusiccommon.conn;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.qqmusiccommon.common.conn.IConnectionService;
import com.tencent.qqmusiccommon.common.util.MusicLog;

class ServiceConnectionWrapper implements ServiceConnection{
	ServiceConnection delegate;
	ServiceConnectionWrapper(ServiceConnection delegate){
		this.delegate = delegate;
	}
	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		HttpEngine.sService = IConnectionService.Stub.asInterface(service);
		if(delegate!= null){
			delegate.onServiceConnected(name, service);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		if(delegate!= null){
			delegate.onServiceDisconnected(name);
		}
		MusicLog.e("HttpEngine error", "sService = null by ServiceBinder|onServiceDisconnected");
		HttpEngine.sService = null;
	}
}
