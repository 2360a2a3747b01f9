/*
 * Accumulates a request body as a flat run of <key>value</key> fragments in a buffer created on
 * first write. Fields are appended in call order with no escaping, and addRaw inserts markup
 * verbatim. toXmlString returns null until something is added, in which case
 * XmlPackUtil.getXmlPack leaves the body out. reset discards the buffer.
 */
package com.tencent.qqmusiccommon.protocol;

import com.tencent.qqmusiccommon.common.util.Base64;

public class XmlRequest {
    protected static final String A8 = "a8";
    protected static final String ALBUM = "album";
    protected static final String CHANNEL = "channel";
    protected static final String CID = "cid";
    protected static final String EIN = "ein";
    protected static final String ENO = "eno";
    protected static final String GID = "gid";
    protected static final String GL = "gl";
    protected static final String GREEN = "green";
    protected static final String GT = "gt";
    protected static final String GUID = "guid";
    protected static final String IMSI = "imsi";
    protected static final String IP = "ip";
    protected static final String MPHONE = "mphone";
    protected static final String MT = "mt";
    protected static final String MUSIC = "music";
    protected static final String OS = "os";
    protected static final String PRODUCTTYPE = "protype";
    protected static final String QQ = "qq";
    protected static final String REQ = "req";
    protected static final String ROM = "rom";
    protected static final String SIN = "sin";
    protected static final String SINGER = "singer";
    protected StringBuffer xml;

    /**
     * Numbers are written in decimal and never Base64-encoded.
     */
    public final void addInt(String key, int value) {
        addField(key, "" + value, false);
    }

    public final void addLong(String key, long value) {
        addField(key, "" + value, false);
    }

    /**
     * A null value writes an empty element such as <qq></qq>, and an empty value is written
     * without encoding. A null buffer writes nothing.
     */
    protected static void addXml(StringBuffer buffer, String key, String value, boolean base64Encode) {
        if (buffer != null) {
            buffer.append("<").append(key).append(">");
            if (value != null) {
                if (value.length() <= 0 || !base64Encode) {
                    buffer.append(value);
                } else {
                    String base64 = null;
                    // Base64 of the UTF-8 bytes is used, and if that throws, the platform charset
                    // is used instead.
                    try {
                        base64 = new String(Base64.encode(value.getBytes("UTF-8")), "UTF-8");
                    } catch (Exception e) {
                        base64 = new String(Base64.encode(value.getBytes()));
                    }
                    buffer.append(base64);
                }
            }
            buffer.append("</").append(key).append(">");
        }
    }

    public final void addRaw(String raw) {
        if (raw != null && raw.length() != 0) {
            if (this.xml == null) {
                this.xml = new StringBuffer();
            }
            this.xml.append(raw);
        }
    }

    /**
     * A null or empty key is ignored, writing nothing and leaving toXmlString unchanged.
     */
    public final void addField(String key, String value, boolean base64Encode) {
        if (key != null && key.length() != 0) {
            if (this.xml == null) {
                this.xml = new StringBuffer();
            }
            addXml(this.xml, key, value, base64Encode);
        }
    }

    /**
     * After reset, toXmlString returns null until the next add.
     */
    public void reset() {
        this.xml = null;
    }

    public String toXmlString() {
        return this.xml == null ? null : this.xml.toString();
    }
}
