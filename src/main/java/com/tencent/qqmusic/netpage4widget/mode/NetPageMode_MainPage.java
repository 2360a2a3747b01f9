package com.tencent.qqmusic.netpage4widget.mode;

import com.tencent.qqmusic.netpage4widget.NetPage;
import com.tencent.qqmusic.netpage4widget.protocol.NetPageXmlRequest;

/**
 * Base for the fixed main-page sections. Each sends one request by cid for up to 1000 items.
 */
public abstract class NetPageMode_MainPage implements NetPageMode {

	public abstract String getId();

	public abstract String getCid();

	public abstract String getDir();

	public abstract int getType();

	public abstract String getPath();

	public int getPageSize() {
		return 1000;
	}

	/**
	 * startIndex and endIndex are not sent; the request carries only the cid.
	 */
	public String buildRequest(NetPage page, int startIndex, int endIndex) {
		NetPageXmlRequest request = new NetPageXmlRequest(getCid());
		return request.toXmlString();
	}
}
