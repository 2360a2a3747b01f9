/*
 * Builds the XML request envelope: a UTF-8 declaration, then a root element holding uid, device
 * id, sid and version, an optional qq element, and the caller's body appended verbatim.
 */
package com.tencent.qqmusic.common.xmlParser;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Xml协议的请求包封装
 */
public class XmlProtocolConfig {

    public static final String XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

    public static String getXmlPack(Context context, String body, String uid, String sid, int version, long qqUin) {
        StringBuffer xmlPack = new StringBuffer();
        xmlPack.append(XML_HEADER).append("<root>");
        xmlPack.append("<uid>").append(uid).append("</uid>");
        xmlPack.append("<imei>").append(getIMEI(context)).append("</imei>");
        xmlPack.append("<sid>").append(sid).append("</sid>");
        xmlPack.append("<v>").append(version).append("</v>");
        // The qq element is written only for values of 10000 or more; 0, negatives and numbers up
        // to 9999 leave it out.
        if (qqUin > 9999) {
            xmlPack.append("<qq>").append(qqUin).append("</qq>");
        }

        if (body != null)
            xmlPack.append(body);

        xmlPack.append("</root>");
        return xmlPack.toString();
    }

    public static String getIMEI(Context context) {
        // Returns an empty string when there is no context or the telephony service reports no
        // device id.
        String imei = "";
        if (context != null) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
            if (imei == null)
                imei = "";
        }
        return imei;
    }
}
