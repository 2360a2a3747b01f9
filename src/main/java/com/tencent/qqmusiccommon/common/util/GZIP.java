package com.tencent.qqmusiccommon.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Unpacks gzip data held in a byte array from a given offset on.
 */
public class GZIP {
    public static byte[] inflateSyn(byte[] data, int offset) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data, offset, data.length - offset));
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
        byte[] buf = new byte[4096];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
