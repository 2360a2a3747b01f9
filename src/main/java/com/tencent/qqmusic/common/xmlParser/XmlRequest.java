/*
 * Helper for request builders that writes one element, <n>v</n>, into a shared buffer and can
 * Base64-encode the value's UTF-8 bytes.
 */
package com.tencent.qqmusic.common.xmlParser;

import com.tencent.qqmusiccommon.common.util.Base64;

public class XmlRequest {

    protected final static String CID = "cid";

    protected static void addXml(StringBuffer sb, String n, String v, boolean isbase64) {
        if (sb == null)
            return;

        sb.append("<").append(n).append(">");
        // A null value yields an empty element, and an empty value is never encoded.
        if (v != null) {
            if ((v.length() > 0) && isbase64) {
                try {
                    byte[] temp = v.getBytes("UTF-8");
                    sb.append(new String(Base64.encode(temp), "UTF-8"));
                } catch (Exception ex) {
                    // Falls back to the default charset only when the UTF-8 path throws.
                    byte[] temp = v.getBytes();
                    sb.append(new String(Base64.encode(temp)));
                }
            } else {
                sb.append(v);
            }
        }
        sb.append("</").append(n).append(">");
    }
}
