package com.tencent.qqmusiccommon.common.util;

/**
 * Base64 of the protocol's text fields: standard alphabet, no line breaks.
 */
public class Base64 {
    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String src) {
        return android.util.Base64.decode(src, android.util.Base64.DEFAULT);
    }
}
