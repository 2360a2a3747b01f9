/*
 * Parses the send-song reply, which carries only the cloud result code at root.body.o.ret, and
 * defines result constants: 0 for success and negative codes for kinds of failure.
 */
package com.tencent.qqmusiccommon.im.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

/**
 * 0云端成功<br>
 * <ret>0</ret>
 */
public class SendSongXmlResponse extends XmlResponse {
    // 0云端成功
    // <ret>0</ret>
    private static final int prRet = 0;

    private static String[] parseKeys;

    /**
     * getRet returns the server's number as it is and falls back only to
     * SENDSONG_SEND_FAIL_UNKNOWN; the other constants are not produced in this class.
     */
    public static final int SENDSONG_SEND_SUCCESS = 0;
    public static final int SENDSONG_SEND_FAIL_TIMEOUT = -1;
    public static final int SENDSONG_SEND_FAIL_BUSY = -2;
    public static final int SENDSONG_SEND_FAIL_IDERROR = -3;
    public static final int SENDSONG_SEND_FAIL_NOFREE = -4;
    public static final int SENDSONG_SEND_FAIL_NOTFRIEND = -5;
    public static final int SENDSONG_SEND_FAIL_NONETWORK = -6;
    public static final int SENDSONG_SEND_FAIL_UNKNOWN = -100;
    public static final int SENDSONG_SEND_DATA_UNKNOWN = -102;
    public static final int SENDSONG_SEND_STATE_UNKNOWN = -101;

    public SendSongXmlResponse() {
        if (parseKeys == null)
            parseKeys = new String[] {
                "root.body.o.ret"
            };
        reader.addKeys(parseKeys);
    }

    public int getRet() {
        try {
            // A missing or non-numeric ret makes parseInt throw, so the result falls back to -100
            // (SENDSONG_SEND_FAIL_UNKNOWN).
            return Integer.parseInt(reader.getString(prRet));
        } catch (Exception e) {
        }
        return SENDSONG_SEND_FAIL_UNKNOWN;
    }
}
