/*
 * Base for responses read through one XmlReader per instance: subclasses register their keys,
 * parse fills the reader, and getters read from it. The static decoders return a fallback instead
 * of throwing.
 */
package com.tencent.qqmusiccommon.protocol;

import com.tencent.qqmusiccommon.common.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class XmlResponse {
    public final XmlReader reader = new XmlReader();

    public void parse(byte[] data) {
        this.reader.parse(data);
    }

    public void reset() {
        this.reader.reset();
    }

    /**
     * Null or empty input, or input whose decoding throws, comes back unchanged.
     */
    public static String decodeBase64(String base64) {
        String str = base64;
        if (str != null && str.length() > 0) {
            try {
                str = new String(Base64.decode(str), "UTF-8");
            } catch (Exception e) {
            }
        }
        return str;
    }

    /**
     * Null, empty or unparsable text gives 0, the same as a real "0".
     */
    public static int decodeInteger(String str) {
        if (str != null && str.length() > 0) {
            try {
                return Integer.parseInt(str);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    public static long decodeLong(String str) {
        if (str != null && str.length() > 0) {
            try {
                return Long.parseLong(str);
            } catch (Exception e) {
            }
        }
        return 0;
    }

    /**
     * Reads times in the form 2010-04-05 19:45:00. Null or unparsable input gives the current time.
     */
    public static Date decodeTime(String str) {
        // A new formatter is built on each call and uses the default time zone.
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str);
        } catch (Exception e) {
            return new Date();
        }
    }
}
