/*
 * Parses the new-message count reply: the cloud result at root.body.o.ret, the count at
 * root.body.o.new, and the entries under root.body.o.is.i returned as a Vector.
 */
package com.tencent.qqmusiccommon.im.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

import java.util.Vector;

/**
 * 有多少人发送了歌给你
 */
public class GetNewMessageNumResponse extends XmlResponse {

    // 0云端成功1云端失败
    private static final int prRet = 0;
    // 新消息数
    private static final int prNew = 1;
    /**
     * Index of the item path; getDatas returns every matching value rather than a single string.
     */
    private static final int prDatas = 2;

    private static String[] parseKeys;

    public GetNewMessageNumResponse() {
        if (parseKeys == null)
            parseKeys = new String[] {
                    "root.body.o.ret",
                    "root.body.o.new",
                    "root.body.o.is.i"
            };
        reader.addKeys(parseKeys);
    }

    public int getNew() {
        return decodeInteger(reader.getString(prNew));
    }

    public int getRet() {
        return decodeInteger(reader.getString(prRet));
    }

    public Vector getDatas() {
        return reader.getValues(prDatas);
    }
}
