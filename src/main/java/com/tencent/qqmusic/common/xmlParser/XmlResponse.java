/*
 * Base for response parsers. Each instance owns one XmlReader that subclasses configure with keys;
 * parse feeds it bytes, reset drops the parsed values, and static helpers convert the returned
 * strings.
 */
package com.tencent.qqmusic.common.xmlParser;

import com.tencent.qqmusiccommon.common.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 网络数据返回xml基类
 */
public abstract class XmlResponse {

    public final XmlReader reader = new XmlReader();

    public void parse(byte[] data) {
        reader.parse(data);
    }

    public void reset() {
        reader.clear();
    }

    public static String decodeBase64(String src) {
        // Null, empty or undecodable input is returned unchanged, so callers cannot tell raw text
        // from decoded text.
        if (src != null && src.length() > 0) {
            try {
                src = new String(Base64.decode(src), "UTF-8");
            } catch (Exception e) {

            }
        }
        return src;
    }

    /**
     * Returns defaultVal for null, empty or non-numeric text; for example decodeInteger("12a", -1)
     * gives -1.
     */
    public static int decodeInteger(String str, int defaultVal) {
        int value;
        if (str != null && str.length() > 0) {
            try {
                value = Integer.parseInt(str);
            } catch (Exception e) {
                value = defaultVal;
            }
        } else {
            value = defaultVal;
        }

        return value;
    }

    /**
     * The default is an int widened to long, and text outside the long range also yields it.
     */
    public static long decodeLong(String str, int defaultVal) {
        long value;
        if (str != null && str.length() > 0) {
            try {
                value = Long.parseLong(str);
            } catch (Exception e) {
                value = defaultVal;
            }
        } else {
            value = defaultVal;
        }

        return value;
    }

    /**
     * "HH" is the 0–23 hour field. Any parse failure, including null input, returns the current
     * time rather than null.
     */
    public static Date decodeTime(String str) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        Date date = null;

        try {
            date = format.parse(str);
        } catch (Exception ex) {
            date = new Date();
        }

        return date;
    }
}
