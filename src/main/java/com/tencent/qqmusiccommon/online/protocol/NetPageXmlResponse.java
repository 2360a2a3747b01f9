/*
 * Reads an online page's XML reply. The four key paths are built once, on first construction, into
 * a static array shared by all instances, and every instance registers them with its reader.
 * Values come back by key position, so the pr constants must match the array order.
 */
package com.tencent.qqmusiccommon.online.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

import java.util.Vector;

public class NetPageXmlResponse extends XmlResponse {

	private static String[] parseKeys;
	private final static int prSum = 0;
	private final static int prDir = 1;
	private final static int prItems = 2;
	private final static int prPath = 3;
	
	public NetPageXmlResponse()
	{
		if (parseKeys == null) {
			parseKeys = new String[4];
			parseKeys[prSum] = "root.meta.sum";
			parseKeys[prDir] = "root.meta.dir";	//not use now
			parseKeys[prItems] = "root.body.item";
			parseKeys[prPath] = "root.meta.path";	//not use now
		}

		reader.addKeys(parseKeys);
	}

	/**
	 * Returns the values read for "root.body.item", found at position prItems (2) of the
	 * registered keys.
	 */
	public Vector getItems() {
		return reader.getValues(prItems);
	}
	
}
