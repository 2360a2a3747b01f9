/*
 * Parses the send-history reply: the cloud result code, the total record count, and every item
 * under root.body.o.is.i as a Vector. getRet parses the code with Integer.parseInt rather than
 * decodeInteger.
 */
package com.tencent.qqmusiccommon.im.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

import java.util.Vector;

/**
 * 发歌历史记录协议返回<br>
 * 1.云端成功，0：成功；1：失败<br>
 * <ret>0</ret>，这是云端返回的<br>
 * <sum>3</sum>，总共有多少条记录<br>
 * <is> 一个is（item）有多条<br>
 * <item>这里是一条,请看SendSongHistoryItemResponse</item> items...<br>
 * </is>
 */
public class SendSongHistoryXmlResponse extends XmlResponse {
    // 1.云端成功，0：成功；1：失败
    // <ret>0</ret>，这是云端返回的
    private static final int prRet = 0;

    // <sum>3</sum>，总共有多少条记录
    private static final int prSum = 1;

    // <is>一个is有多个i</is>
    private static final int prItems = 2;

    private static String[] parseKeys;

    public SendSongHistoryXmlResponse() {
        if (parseKeys == null)
            parseKeys = new String[] {
                    "root.body.o.ret", "root.body.o.sum", "root.body.o.is.i"
            };
        reader.addKeys(parseKeys);
    }

    public int getRet() {
        // Integer.parseInt throws on a missing or non-numeric value, such as null or "x", and the
        // empty catch falls through to -100; a real reply gives 0 for success or 1 for failure.
        try {
            return Integer.parseInt(reader.getString(prRet));
        } catch (Exception e) {
        }
        return -100;
    }

    public int getSum() {
        return decodeInteger(reader.getString(prSum));
    }

    public Vector getItems() {
        return reader.getValues(prItems);
    }
}
