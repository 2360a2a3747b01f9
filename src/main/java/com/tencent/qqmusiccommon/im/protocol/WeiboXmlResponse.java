/*
 * Reads the microblog reply's result code from root.body.wb.ret and defines codes for success,
 * timeout, not opened, resend and unknown.
 */
package com.tencent.qqmusiccommon.im.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

/**
 * 微博云端返回<br>
 * <ret>0</ret>
 */
public class WeiboXmlResponse extends XmlResponse {
    // <ret>0</ret>
    private static final int prRet = 0;

    private static String[] parseKeys;

    public static final int WEIBO_SEND_SUCCESS = 0;
    public static final int WEIBO_SEND_FAIL_TIMEOUT = -1;
    public static final int WEIBO_SEND_FAIL_NOTOPEN = -2;
    public static final int WEIBO_SEND_FAIL_RESEND = -3;
    public static final int WEIBO_SEND_FAIL_UNKNOWN = -100; //云端返回的不正确

    public WeiboXmlResponse() {
        if (parseKeys == null)
            parseKeys = new String[] {
                "root.body.wb.ret"
            };
        reader.addKeys(parseKeys);
    }

    public int getRet() {
        try {
            // parseInt throws on a missing or non-numeric ret, so any such reply yields
            // WEIBO_SEND_FAIL_UNKNOWN (-100).
            return Integer.parseInt(reader.getString(prRet));
        } catch (Exception e) {
        }
        return WEIBO_SEND_FAIL_UNKNOWN;
    }

}
