/*
 * Parses the skin URL reply, registering root.body.skin.url up front so getUrl can read it after
 * parsing.
 */
package com.tencent.qqmusiccommon.skin.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

public class SkinUrlResponse extends XmlResponse {
	private int urlPath;
	public SkinUrlResponse() {
		super();
		this.urlPath = reader.addKey("root.body.skin.url");
	}
	
	public String getUrl() {
		return reader.getString(this.urlPath);
	}
}
