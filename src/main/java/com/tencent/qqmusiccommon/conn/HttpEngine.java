/*
 * Tracks bindings to ConnectionService per Context in a static map, so the service is stopped when
 * the last bound Context unbinds. Each bind wraps the shared ServiceConnection in a new wrapper,
 * and that wrapper is the object later needed to unbind.
 */
package com.tencent.qqmusiccommon.conn;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.tencent.qqmusiccommon.common.conn.IConnectionService;
import com.tencent.qqmusiccommon.common.util.MusicLog;

import java.util.HashMap;

/**
 * HTTP连接服务的绑定管理
 */
public class HttpEngine {

	private static final String TAG = "HttpEngine";

	public static IConnectionService sService = null;

	private static HashMap sConnectionMap = new HashMap();

	private static ServiceConnection cos = new HttpEngineServiceConnection();
	
	private HttpEngine() {
	    MusicLog.i(TAG,"new HttpEngine");
		ConnectionServiceHelper.getInstance();
	}

	/**
	 * 绑定ConnectionService
	 * @param context
	 */
	public static void startServer(Context context) {
		bindToService(context, cos);
	}

	private static boolean bindToService(Context context,
			ServiceConnection serviceconnection) {
		ServiceConnectionWrapper connectionWrapper = new ServiceConnectionWrapper(
				serviceconnection);
		sConnectionMap.put(context, connectionWrapper);
		// Returns bindService's result; BIND_AUTO_CREATE creates the service if it is not running.
		return context.bindService(new Intent().setClass(context,
				ConnectionService.class), connectionWrapper,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * 解除和ConnectionService的绑定，最后一个解绑时停止服务
	 * @param context
	 */
	public static void unbindFromService(Context context) {
		try {
			ServiceConnectionWrapper connectionWrapper = (ServiceConnectionWrapper) sConnectionMap
					.remove(context);
			// A Context that never bound, or has already unbound, is only logged.
			if (connectionWrapper == null) {
				MusicLog.e(TAG, "Trying to unbind for unknown Context");
			} else {
				context.unbindService(connectionWrapper);
				// Only the last unbind stops the service and clears sService; while other contexts
				// remain bound, the service stays alive.
				if (sConnectionMap.isEmpty()) {
					Intent intent = new Intent()
							.setClass(context, ConnectionService.class);
					context.stopService(intent);
					MusicLog.e("HttpEngine error",
							"sService = null by unbindFromService");
					sService = null;
				}
			}
		} catch (Exception e) {
			MusicLog.e(TAG, "unbindFromService:" + e.toString());
		}
	}

}
