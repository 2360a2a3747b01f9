/*
 * Wraps a request body in the root envelope: the XML header, then uid, sid and v tags, an optional
 * qq tag, the body and the closing root tag. All values are inserted unescaped.
 */
package com.tencent.qqmusiccommon.protocol;

public class XmlPackUtil {
    public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    public static String getXmlPack(String xmlBody, String uin, String sid, int version, long operator) {
        StringBuffer pack = new StringBuffer();
        pack.append(XML_HEADER);
        pack.append("<root>");
        pack.append("<uid>").append(uin).append("</uid>");
        pack.append("<sid>").append(sid).append("</sid>");
        pack.append("<v>").append(version).append("</v>");
        // An operator of 9999 or less, such as 0, leaves out the qq tag.
        if (operator > 9999) {
            pack.append("<qq>").append(operator).append("</qq>");
        }
        if (xmlBody != null) {
            pack.append(xmlBody);
        }
        pack.append("</root>");
        return pack.toString();
    }
}
