/*
 * Parses a cover reply by registering four dotted paths under root.body.item with the inherited
 * reader, then returns the href1 and href2 values by index.
 */
package com.tencent.qqmusic.album4widget;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

public class AlbumXmlResponse extends XmlResponse {
	private static final int prGl = 0;
	private static final int prH1 = 1;
	private static final int prH2 = 2;
	private static final int prI1 = 3;

	private static String[] parseKeys = null;

	public AlbumXmlResponse() {
		super();
		// The key array is built once and shared by all instances; the pr constants index into it.
		if (parseKeys == null) {
			parseKeys = new String[4];
			parseKeys[prGl] = "root.body.item.gl";
			parseKeys[prH1] = "root.body.item.href1";
			parseKeys[prH2] = "root.body.item.href2";
			parseKeys[prI1] = "root.body.item.info1";
		}
		reader.addKeys(parseKeys);
	}

	public String getHref1() {
		return reader.getString(prH1);
	}

	public String getHref2() {
		return reader.getString(prH2);
	}
}
