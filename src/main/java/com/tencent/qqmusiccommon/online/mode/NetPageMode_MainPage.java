/*
 * Shared base for the main-page modes. Subclasses supply the id, cid, dir, page type and path, and
 * this class fixes the rest: no POST body, pages of up to 1000 items, locked weights, cacheable
 * results, and a request holding only the subclass's cid.
 */
package com.tencent.qqmusiccommon.online.mode;

import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.online.NetPage;
import com.tencent.qqmusiccommon.online.NetPageManager;
import com.tencent.qqmusiccommon.online.protocol.NetPageXmlRequest;

public abstract class NetPageMode_MainPage implements NetPageMode {

	public abstract String getId();

	public abstract String getCid();

	public abstract String getDir();
	
	public abstract int getPageType();

	public abstract String getPath();


	public byte[] getRequestBody() {
		return null;
	}

	public int getPageSize() {
		return 1000;
	}

	/**
	 * Missing or empty data always reloads. On Wi-Fi, data reloads once its timestamp is 24 hours
	 * (86,400,000 ms) or more away in either direction, because Math.abs is applied. Off Wi-Fi,
	 * stored data is kept however old it is.
	 */
	public boolean shouldReload(NetPage data) {
		if(data.getPageDatas() == null ||data.getPageDatas().size() == 0)
			return true;
		if(NetPageManager.getInstance().isWifi()) {
			long timediff = Math.abs(System.currentTimeMillis() - data.getTimestamp());	// 1天
			if(timediff < 3600 * 1000 * 24) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * The whole main page is one request, so data, start and end are ignored and only getCid() is
	 * sent.
	 */
	public String buildRequestUrl(NetPage data, int start, int end) {
		NetPageXmlRequest request = new NetPageXmlRequest(getCid());
		return request.toXmlString();
	}

	public int getWeightsMode() {
		return NetPageMode.WEIGHTS_LOCK;
	}

	public boolean isCacheable() {
		return true;
	}

	public String getDisplayName() {
		return Resource.getString(2131493051);
	}

}
