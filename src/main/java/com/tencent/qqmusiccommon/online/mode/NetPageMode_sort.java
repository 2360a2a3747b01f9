/*
 * Provides the single, lazily created mode for pages of 20 items whose request is built from the
 * page itself. The page's name, index and category become the request's cid, gt and gl fields.
 * Reload follows the same 24-hour Wi-Fi rule as the main-page modes.
 */
package com.tencent.qqmusiccommon.online.mode;

import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.online.NetPage;
import com.tencent.qqmusiccommon.online.NetPageManager;
import com.tencent.qqmusiccommon.online.protocol.NetPageXmlRequest;

public class NetPageMode_sort implements NetPageMode {

	private static NetPageMode_sort instance;

	public static synchronized NetPageMode_sort getInstance() {
		if (instance == null) {
			instance = new NetPageMode_sort();
		}

		return instance;
	}

	private NetPageMode_sort() {
		super();
	}

	public byte[] getRequestBody() {
		return null;
	}

	public int getPageSize() {
		return 20;
	}

	/**
	 * Empty pages reload. On Wi-Fi, data 24 hours or more away from now reloads. Off Wi-Fi,
	 * existing data is kept.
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
	 * Unlike the main-page modes, the cid comes from data.name, so each page can address a
	 * different list. start and end select the item range.
	 */
	public String buildRequestUrl(NetPage data, int start, int end) {
		NetPageXmlRequest request = new NetPageXmlRequest(data.name);
		request.setGtParam(data.index);
		request.setGlParam(data.category);
		request.setSinParam(start);
		request.setEinParam(end);
		return request.toXmlString();
	}

	public int getWeightsMode() {
		return NetPageMode.WEIGHTS_UNLOCK;
	}

	public boolean isCacheable() {
		return true;
	}

	public String getDisplayName() {
		return Resource.getString(2131493051);
	}

	public int getArrayStyle() {
		return ARRAY_STYLE_LIST;
	}

}
