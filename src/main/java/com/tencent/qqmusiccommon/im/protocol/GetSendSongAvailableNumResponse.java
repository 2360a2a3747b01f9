/*
 * Parses the reply that says how many songs may still be sent: the result code, the available
 * count and a Base64-decoded tip for the send button. Each getter fetches by its pr index, so the
 * three constants must follow the order of parseKeys.
 */
package com.tencent.qqmusiccommon.im.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

/**
 * 获取发送歌曲的可用数目
 */
public class GetSendSongAvailableNumResponse extends XmlResponse {

    // 0 云端成功 1 云端失败
    private static final int prRet = 0;
    // 可用数目
    private static final int prAvail = 1;
    // 显示在发歌界面button上面的提示（base64手动）
    private static final int prTips = 2;

    private static String[] parseKeys;

    public GetSendSongAvailableNumResponse() {
        if (parseKeys == null)
            parseKeys = new String[] {
                    "root.body.o.ret",
                    "root.body.o.avail",
                    "root.body.o.tips"
            };
        reader.addKeys(parseKeys);
    }

    public int getRet() {
        return decodeInteger(reader.getString(prRet));
    }

    public int getAvail() {
        return decodeInteger(reader.getString(prAvail));
    }

    public String getTips() {
        return decodeBase64(reader.getString(prTips));
    }

}
