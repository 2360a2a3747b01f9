/*
 * Provides the single, lazily created mode for result pages fetched 30 items at a time. Each
 * request carries cid "110", the query text taken from the page and the item range. The mode
 * always refetches, never caches and leaves weights unlocked.
 */
package com.tencent.qqmusiccommon.online.mode;

import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.online.NetPage;
import com.tencent.qqmusiccommon.online.protocol.NetPageXmlRequest;

public class NetPageMode_searchResult implements NetPageMode {

	public static final String ID = "SEARCHRESULT";
	public static final String CID = "110";
	public static final String DIR = "";
	public static final String PATH = "搜索结果";
	public static final int    TYPE = 999;
	
	private static NetPageMode_searchResult instance;

	public static synchronized NetPageMode_searchResult getInstance() {
		if (instance == null) {
			instance = new NetPageMode_searchResult();
		}

		return instance;
	}
	
	private NetPageMode_searchResult() {
		super();
	}

	public byte[] getRequestBody() {
		return null;
	}

	public int getPageSize() {
		return 30;
	}

	/**
	 * Not being cacheable, stored results are never reused, so every display asks the server
	 * again.
	 */
	public boolean shouldReload(NetPage data) {
		return true;		// always need reload
	}

	/**
	 * The page's data object is cast to String, so it must be the query text or null. When it is
	 * null the request goes out without a music field, still carrying the start and end range.
	 */
	public String buildRequestUrl(NetPage data, int start, int end) {
		NetPageXmlRequest request = new NetPageXmlRequest(CID);
		if(data.getData() != null) {
			request.setMusic((String)data.getData());
		}
		
		request.setSinParam(start);
		request.setEinParam(end);
		return request.toXmlString();
	}

	public int getWeightsMode() {
		return NetPageMode.WEIGHTS_UNLOCK;
	}

	public boolean isCacheable() {
		return false;
	}

	public String getDisplayName() {
		return Resource.getString(2131493052);
	}

	public int getArrayStyle() {
		return ARRAY_STYLE_LIST;
	}

}
