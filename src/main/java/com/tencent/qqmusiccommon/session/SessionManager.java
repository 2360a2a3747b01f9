/*
 * Process-wide singleton that owns the one Session object and the callback for its server request.
 * sendRequest builds a SessionRequest from AppConfig and passes it with SessionCallback to
 * HttpEngine.sService, and the reply updates this manager's session. It also caches the hot-singer
 * search keywords under a private lock. Those come from the last server reply, else from saved
 * preferences, else from a built-in list.
 */
package com.tencent.qqmusiccommon.session;

import android.content.Context;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.online.OnlinePreferences;
import com.tencent.qqmusiccommon.session.protocol.SessionRequest;

import java.util.Vector;

public class SessionManager {
	private static final String TAG = "SessionManager";

	/**
	 * Created lazily by the synchronized getInstance and cleared by programStart.
	 */
	private static SessionManager mInstance;

	public final Session session;

	/**
	 * Indicate if the current IP address to access QQMusic server is supported
	 * or not. It will be true once the session response returns
	 * {@link Session#UNSUPPORTED_IP} as sid.
	 */
	public static boolean unsupportedIp = false;

	public static boolean hasSendUnsupportedMsg = false;

	private String[] hotSingers;

	/**
	 * Bound to this instance, so a reply updates this manager's session even after programStart
	 * replaces the singleton.
	 */
	private ICallbackListener callbackListener = new SessionCallback(this);

	private final Object lock = new Object();

	private SessionManager() {
		session = new Session();
	}

	synchronized public static SessionManager getInstance() {
		if (mInstance == null) {
			mInstance = new SessionManager();
		}
		return mInstance;
	}

	/**
	 * The next getInstance builds a new manager, whose Session is re-seeded from AppConfig.
	 */
	public static void programStart(Context context) {
		mInstance = null;
	}

	public void resetUnsupportedIp() {
		unsupportedIp = false;
	}

	private String buildSessionRequest() {
		SessionRequest sessionRequest = new SessionRequest();
		sessionRequest.setAppLCDSqu(AppConfig.getAppLCDSqu());
		sessionRequest.setMobileType(AppConfig.getMobileType());
		sessionRequest.setChannelId(AppConfig.getChannelId());
		return sessionRequest.getRequestString();
	}

	/**
	 * When the service is not bound, nothing is sent and no callback arrives, so session.state
	 * keeps its current value. Exceptions are logged and not rethrown.
	 */
	public void sendRequest() {
		if (HttpEngine.sService != null) {
			RequestMsg request = new RequestMsg(this.session.getProtocolUrl(), buildSessionRequest());
			try {
				HttpEngine.sService.sendSession(request, callbackListener);
			} catch (RemoteException e) {
				MusicLog.e(TAG, e);
			} catch (Exception e) {
				MusicLog.e(TAG, "sendRequest", e);
			}
		}
	}

	/**
	 * 获取热门关键字
	 *
	 * 这些关键字来源于两个地方： 1. 本地保存的服务器返回结果 2. 默认列表
	 */
	public String[] getHotSingers() {
		// The array stays cached until setHotSingers replaces it, and callers receive the same
		// array object each time.
		synchronized (lock) {
			if ((hotSingers == null) || (hotSingers.length == 0)) {
				hotSingers = OnlinePreferences.getOnlinePreferences().getSearchKeywords();
				if ((hotSingers == null) || (hotSingers.length == 0)) {
					hotSingers = new String[] {"周杰伦", "王菲", "张靓颖", "陈奕迅", "Avril Lavigne", "Michael Jackson"};
				}
			}
			return hotSingers;
		}
	}

	/**
	 * A null or empty vector is ignored, so the previous list stays in place. Otherwise the list
	 * is copied into a new array and also saved to preferences, so it is still available after a
	 * restart.
	 */
	public void setHotSingers(Vector<String> favorities) {
		synchronized (lock) {
			if ((favorities != null) && (favorities.size() > 0)) {
				hotSingers = null;
				hotSingers = new String[favorities.size()];
				favorities.copyInto(hotSingers);

				OnlinePreferences.getOnlinePreferences().saveSearchKeywords(favorities);
			}
		}
	}
}
