/*
 * Builds the XML request for a skin URL: fixed cid and gt fields, plus a gl field from
 * setGroupLabel.
 */
package com.tencent.qqmusiccommon.skin.protocol;

import com.tencent.qqmusiccommon.protocol.XmlRequest;

public class SkinUrlRequest extends XmlRequest {
	public SkinUrlRequest() {
		super();
		this.addInt("cid", 121);
		this.addInt("gt", 0);
	}
	
	public void setGroupLabel(final String aGroupLabel) {
		this.addField("gl", aGroupLabel, false);
	}

}
