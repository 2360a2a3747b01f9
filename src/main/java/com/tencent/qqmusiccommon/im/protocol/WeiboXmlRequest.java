/*
 * Builds the microblog share request. Unlike the send-song requests it uses cid 124 and the login
 * tag a8crt, and it wraps its buffered fields as a wb element rather than o, matching the
 * root.body.wb.ret path that WeiboXmlResponse reads. reset clears the base XML and the buffer.
 */
package com.tencent.qqmusiccommon.im.protocol;

import com.tencent.qqmusiccommon.User;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.protocol.XmlRequest;

/**
 * 微博协议
 * <req>1</req>,消息类型 
 * <qq>0000</qq>,qq号 
 * <a8crt></a8crt>，a8（为空则走未登录流程） 
 * <id>0000</id>歌曲id 
 * <n></n>歌名
 * <s></s>专辑名
 * <url></url>专辑图片id
 * <c></c>微博留言，可选
 */
public class WeiboXmlRequest extends XmlRequest {
    public static final String REQ = "req";
    public static final String QQ = "qq";
    public static final String A8CRT = "a8crt";
    public static final String ID = "id";
    public static final String N = "n";
    public static final String S = "s";
    public static final String URL = "url";
    public static final String C = "c";

    private StringBuffer xml4 = null;

    public WeiboXmlRequest(SongInfo song, String comment) {
        addInt("cid", 124);
        addLong4(REQ, 1);

        // qq and a8crt are written only for a logged-in user, meaning one whose id is not 0.
        if (User.getInstance().getUserId() != 0) {
            addLong4(QQ, User.getInstance().getUserId());
            addString(A8CRT, User.getInstance().getCookie(), false);
        }
        addLong4(ID, song.getId());
        // The text fields (song name, artist and comment) pass format true, while the id and album
        // id pass false; the s tag carries the artist.
        addString(N, song.getSongName(), true);
        addString(S, song.getArtist(), true);
        addString(URL, song.getAlbumId(), false);
        addString(C, comment, true);
    }

    /**
     * Writes the long as its decimal string through addString, so it lands in the wb buffer rather
     * than the base XML.
     */
    public final void addLong4(String name, long value) {
        addString(name, "" + value, false);
    }

    public final void addString(String name, String content, boolean format) {
        if (name == null || name.length() == 0) {
            return;
        }

        if (xml4 == null) {
            xml4 = new StringBuffer();
        }
        addXml(xml4, name, content, format);
    }

    @Override
    public String toXmlString() {
        if (xml4 != null) {
            addField("wb", xml4.toString(), false);
        }
        return xml.toString();
    }

    @Override
    public void reset() {
        super.reset();
        xml4 = null;
    }
}
