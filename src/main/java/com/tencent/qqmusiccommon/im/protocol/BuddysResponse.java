/*
 * Parses the online-buddy list reply: getDatas returns every value under root.body.o.is.i as a
 * Vector, and getRet decodes the cloud result code at root.body.o.ret.
 */
package com.tencent.qqmusiccommon.im.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

import java.util.Vector;

/**
 * 在线的好友列表
 */
public class BuddysResponse extends XmlResponse {

    // 在线的好友列表
    private static final int prDatas = 0;
    private static final int prRet = 1;

    /**
     * Built on the first construction and reused by later instances, though each new reader still
     * registers it.
     */
    private static String[] parseKeys;

    public BuddysResponse() {
        if (parseKeys == null)
            parseKeys = new String[] {
                    "root.body.o.is.i",
                    "root.body.o.ret"
            };
        reader.addKeys(parseKeys);
    }

    public Vector getDatas() {
        return reader.getValues(prDatas);
    }

    public int getRet() {
        return decodeInteger(reader.getString(prRet));
    }
}
