/*
 * Builds the send-song request. cid 125 goes into the base XML, while req 2, the sender's qq and
 * a8, the song id, the friend's QQ number and the comment collect in a private buffer. toXmlString
 * adds that buffer as the o element before returning the whole XML, and reset clears both.
 */
package com.tencent.qqmusiccommon.im.protocol;

import com.tencent.qqmusiccommon.User;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.protocol.XmlRequest;

/**
 * 发歌协议<br>
 * <req>2</req> 消息类型, 手动 <qq>0000</qq> 自己的qq号, 手动<br>
 * <a8></a8> a8（为空则走未登录流程）, 手动 <id>0000</id> 歌曲id, 手动<br>
 * <rqq>00000</rqq> 对方qq号, 手动 <c></c> 评论, base64手动
 */
public class SendSongXmlRequest extends XmlRequest {
    public static final String REQ = "req";
    public static final String QQ = "qq";
    public static final String A8CRT = "a8";
    public static final String ID = "id";
    public static final String RQQ = "rqq";
    public static final String C = "c";

    /**
     * Holds the child fields of o; it is null until the first addString call and again after
     * reset.
     */
    private StringBuffer xml3 = null;

    public SendSongXmlRequest(SongInfo song, String comment, long friendQQ) {
        addInt("cid", 125);
        addLong3(REQ, 2);

        // The sender fields are written only when a user id is set; an id of 0 leaves them out.
        if (User.getInstance().getUserId() != 0) {
            addLong3(QQ, User.getInstance().getUserId());
            addString(A8CRT, User.getInstance().getCookie(), false);

        }
        addLong3(ID, song.getId());
        addLong3(RQQ, friendQQ);
        // The comment is the only field passed with format true.
        addString(C, comment, true);
    }

    public final void addLong3(String name, long value) {
        addString(name, "" + value, false);
    }

    public final void addString(String name, String content, boolean format) {
        if (name == null || name.length() == 0) {
            return;
        }

        if (xml3 == null) {
            xml3 = new StringBuffer();
        }
        addXml(xml3, name, content, format);
    }

    @Override
    public String toXmlString() {
        if (xml3 != null) {
            addField("o", xml3.toString(), false);
        }
        return xml.toString();
    }

    @Override
    public void reset() {
        super.reset();
        xml3 = null;
    }
}
