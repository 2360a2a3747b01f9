/*
 * Reads one friend group using keys relative to the group element. The id is returned as raw text,
 * the name is Base64-decoded and the buddy count is decoded as an int, each by its index in
 * parseKeys.
 */
package com.tencent.qqmusiccommon.im.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

/**
 * 第一步获取到的数据中的一组
 */
public class GroupResponse extends XmlResponse {

    // 组id
    private static final int prGid = 0;
    // 组名
    private static final int prGn = 1;
    // 好友数量
    private static final int prNum = 2;

    private static String[] parseKeys;

    public GroupResponse() {
        if (parseKeys == null)
            parseKeys = new String[] {
                    "gid",
                    "gn",
                    "num"
            };
        reader.addKeys(parseKeys);
    }

    public String getGid() {
        return reader.getString(prGid);
    }

    public String getGn() {
        return decodeBase64(reader.getString(prGn));
    }

    public int getNum() {
        return decodeInteger(reader.getString(prNum));
    }
}
