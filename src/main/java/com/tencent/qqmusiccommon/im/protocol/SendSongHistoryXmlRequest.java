/*
 * Builds the send-history request. cid goes straight into the base XML, while req 4, the login
 * fields, start, end and the n flag collect in a separate buffer that toXmlString wraps as the o
 * element. Call reset to clear both before reuse.
 */
package com.tencent.qqmusiccommon.im.protocol;

import com.tencent.qqmusiccommon.User;
import com.tencent.qqmusiccommon.protocol.XmlRequest;

/**
 * 请求发歌历史 <req>4</req>,消息类型 <qq>0000</qq>, qq号 <a8></a8>，a8（为空则走未登录流程） <n>0</n> <s>1</s>，起始条数，从0开始
 * <e>100</e>，结束条数，必须，可比总数大
 */
public class SendSongHistoryXmlRequest extends XmlRequest {
    public static final String REQ = "req";
    public static final String QQ = "qq";
    public static final String A8CRT = "a8";
    public static final String NEW = "n";
    public static final String START = "s";
    public static final String END = "e";

    private StringBuffer xml2 = null;

    public SendSongHistoryXmlRequest(int start, int end, boolean isNew) {
        addInt("cid", 125);
        addLong2(REQ, 4);
        // A user id of 0 means no login, so qq and a8 are left out and the server takes the
        // not-logged-in path.
        if (User.getInstance().getUserId() != 0) {
            addLong2(QQ, User.getInstance().getUserId());
            addString(A8CRT, User.getInstance().getCookie(), false);
        }
        addLong2(START, start);
        addLong2(END, end);
        // The flag is inverted: isNew true writes n=0 and false writes n=1, so (0, 100, true)
        // gives s=0, e=100, n=0.
        addLong2(NEW, isNew ? 0 : 1);
    }

    public final void addLong2(String name, long value) {
        addString(name, "" + value, false);
    }

    public final void addString(String name, String content, boolean format) {
        if (name == null || name.length() == 0) {
            return;
        }

        // The buffer is created on first use, so a request with no added fields gets no o element.
        if (xml2 == null) {
            xml2 = new StringBuffer();
        }
        addXml(xml2, name, content, format);
    }

    @Override
    public String toXmlString() {
        if (xml2 != null) {
            addField("o", xml2.toString(), false);
        }
        return xml.toString();
    }

    @Override
    public void reset() {
        super.reset();
        xml2 = null;
    }
}
