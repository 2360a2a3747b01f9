/*
 * Reads a new-message notice: the sender name ("sn") and song name ("mn"), both Base64-decoded,
 * using keys relative to the notice element. The two indexes follow the order of parseKeys.
 */
package com.tencent.qqmusiccommon.im.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

/**
 * 新消息提示数据
 */
public class GetNewMessageDatasResponse extends XmlResponse {

    // 发送者的名称 base64手动
    private static final int prBuddyName = 0;
    // 歌曲名称
    private static final int prSongName = 1;

    private static String[] parseKeys;

    public GetNewMessageDatasResponse() {
        if (parseKeys == null)
            parseKeys = new String[] {
                    "sn",
                    "mn"
            };
        reader.addKeys(parseKeys);
    }

    public String getBuddyName() {
        return decodeBase64(reader.getString(prBuddyName));
    }

    public String getSongName() {
        return decodeBase64(reader.getString(prSongName));
    }
}
