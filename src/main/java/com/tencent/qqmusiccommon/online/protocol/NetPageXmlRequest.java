/*
 * Builds the XML request for an online page. The constructor always adds the cid field, and each
 * setter adds one more named field, as a string or an int, to the inherited XmlRequest.
 */
package com.tencent.qqmusiccommon.online.protocol;

import com.tencent.qqmusiccommon.protocol.XmlRequest;

public class NetPageXmlRequest extends XmlRequest {

	public NetPageXmlRequest(String cid)
	{
		addField("cid", cid, false);
	}
	
	public void setMusic(String music) {
		addField("music", music, true);
	}
	
	public void setGtParam(int index) {
		addInt("gt", index);
	}
	
	public void setGlParam(String category) {
		addField("gl", category, false);
	}
	
	public void setSinParam(int sin) {
		addInt("sin", sin);
	}
	
	public void setEinParam(int ein) {
		addInt("ein", ein);
	}
	
}
