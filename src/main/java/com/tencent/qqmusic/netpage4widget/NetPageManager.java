/*
 * Singleton that sends the main-page recommendation request and sends every response through one
 * NetPageCallback. requestPage builds a NetPage from the current mode and hands it to sendRequest.
 * sendRequest checks the page number, builds the URL through the mode, stores the page in
 * pendingPage and sends it over HttpEngine.sService. Only one pendingPage exists, so a later
 * request replaces the page an earlier response will be delivered to. programStart drops the
 * instance and stores the context.
 */
package com.tencent.qqmusic.netpage4widget;

import android.content.Context;

import com.tencent.qqmusic.netpage4widget.mode.NetPageMode_MainPage;
import com.tencent.qqmusic.netpage4widget.mode.NetPageMode_MainPage_Commend;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.session.SessionManager;

public class NetPageManager  {
	final Object lock = new Object();
	private static NetPageManager mInstance = null;
	private ICallbackListener callback;
	private static Context mContext;
	public static final String TAG = "@OL:";

	public static synchronized NetPageManager getInstance() {
		if (mInstance == null) {
			mInstance = new NetPageManager();
			mInstance.init();
		}

		return mInstance;
	}

	/**
	 * Nulling the instance makes the next getInstance build a fresh manager and callback.
	 */
	public static void programStart(Context mContext) {
		mInstance = null;
		NetPageManager.mContext = null;
		NetPageManager.mContext = mContext;
	}

	private NetPageManager() {
		callback = new NetPageCallback(this);
	}

	private void init() {
	}

	/**
	 * Returns -1 for a null listener or any failure, otherwise whatever sendMsg returns.
	 */
	public int requestPage(NetPageListener listener) {
		if (listener == null) {
			return -1;
		}
		synchronized (lock) {
			try {
				// Mode values fill NetPage's sourceId, channelId, index, dir and categoryName; tag
				// and baseUrl are null.
				return sendRequest(0,
						new NetPage(getMode(),
								getMode().getCid(),
								getMode().getId(),
								getMode().getType(),
								getMode().getDir(),
								getMode().getPath(),
								null,
								null,
								listener));
			} catch (Exception e) {
				MusicLog.e(TAG, e);
				return -1;
			}
		}
	}

	private int sendRequest(int nPage, NetPage page) {
		// Rejects negative pages; with a known count, pages at or past it; with an unknown count,
		// anything but page 0, as with a fresh NetPage.
		if (nPage < 0 || nPage >= page.getPageCount() && page.getPageCount() > 0 || nPage != 0 && page.getPageCount() <= 0) {
			return -1;
		}
		// Inclusive range, e.g. pageSize 20 and nPage 1 give 20..39.
		int pageStart = page.pageSize * nPage;
		int pageEnd = pageStart + page.pageSize - 1;
		String url = page.mode.buildRequest(page, pageStart, pageEnd);
		if (url == null || HttpEngine.sService == null) {
			return -1;
		}
		try {
			// Set before sending so the callback, which takes the same lock, finds this page.
			pendingPage = null;
			pendingPage = page;
			
			RequestMsg reqMsg = new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(), url);
			return HttpEngine.sService.sendMsg(reqMsg, callback);

		} catch (Exception e) {
			MusicLog.e(TAG, e);
		}
		return -1;
	}

	NetPage pendingPage;
	
	private NetPageMode_MainPage getMode() {
		return NetPageMode_MainPage_Commend.getInstance();
	}
}
