/*
 * Reads one send-history item using keys relative to the item element. parseKeys lists 21 tags,
 * and the constants 0 to 20 give each tag's position, so every getter fetches by index; adding a
 * field means appending its tag and a constant with the next index. Nickname, content and the info
 * fields are Base64-decoded, fqq and dur are decoded as longs, type as an int and t as a Date,
 * while face, gl, the hrefs and msgid come back as raw strings.
 */
package com.tencent.qqmusiccommon.im.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

import java.util.Date;

/**
 * 2.发歌历史记录有很多条，这里是某一条 <item> <fqq></fqq>，对方qq号 <n></n>，对方昵称<base64手动
 * <f></f>，对方的头像-短（头像都有2个尺寸，这里是40x40的那个，两个头像的url除了"40x40"和"300x300"的字样，其他都相同） <bg>1</bg>， 1 贵宾，0
 * 非贵宾 <tp>96</tp>，对方头像底纹 <c></c>，内容，无内容则为空，base64手动 <t></t>，时间，格式:2010-04-05
 * 19:45:00 <type>1</type>，1送出，2收到，3自己添加（一条） <act></act>，状态<base64手动 <gl></gl>，对方gl
 * <href1></href1>，平台1的app跳转string或url <href2></href2>，平台2的app跳转string或url <href3></href3>，平台3的
 * app跳转string或url <size1></size1>，大小1（千k），没有大小则字段值为空" " <size2></size2>，大小2（千k），没有大小则字段值为空" "
 * <info1></info1>，平台1的文件内容，用于粘贴，base64手动，java手动解码 <info2></info2>，平台2的文件内容，用于粘贴，base64手动，java手动解码
 * <info3></info3>，平台3的文件内容，用于粘贴，base64手动，java手动解码 <dur>60</dur>，歌曲总时长 <icon>16</icon>，平台图标 <msgid>232</msgid>
 * </item>
 */
public class SendSongHistoryItemResponse extends XmlResponse {

    // 对方qq号
    private static final int prFqq = 0;
    // 对方昵称
    private static final int prNickName = 1;
    // 对方的头像-短（头像都有2个尺寸，这里是40x40的那个，两个头像的url除了"40x40"和"300x300"的字样，其他都相同）
    private static final int prFace = 2;
    // 1 贵宾，0 非贵宾
    private static final int prBoyOrGirl = 3;
    // 对方头像底纹
    private static final int prFtype = 4;
    // 内容，无内容则为空
    private static final int prContent = 5;
    // <t></t> 时间，格式:2010-04-05 19:45:00
    private static final int prTime = 6;
    // <type>1</type>，1送出，2收到，3自己添加（一条）
    private static final int prType = 7;
    // <act></act>，状态
    private static final int prAct = 8;
    // <gl></gl>，对方gl
    private static final int prGl = 9;
    // <href1></href1>，平台1的app跳转string或url
    private static final int prHref1 = 10;
    // <href2></href2>，平台2的app跳转string或url
    private static final int prHref2 = 11;
    // <href3></href3>，平台3的app跳转string或url
    private static final int prHref3 = 12;
    // <size1></size1>，大小1（千k），没有大小则字段值为空" "
    private static final int prSize1 = 13;
    // <size2></size2>，大小2（千k），没有大小则字段值为空" "
    private static final int prSize2 = 14;
    // <info1></info1>，平台1的文件内容，用于粘贴，base64手动，java手动解码
    private static final int prInfo1 = 15;
    // <info2></info2>，平台2的文件内容，用于粘贴，base64手动，java手动解码
    private static final int prInfo2 = 16;
    // <info3></info3>，平台3的文件内容，用于粘贴，base64手动，java手动解码
    private static final int prInfo3 = 17;
    // <dur>60</dur>，歌曲总时长
    private static final int prDur = 18;
    // <icon>16</icon>，平台图标
    private static final int prIcon = 19;
    // <msgid>232</msgid>
    private static final int prID = 20;

    /**
     * Built on the first construction and reused by later instances; each instance's reader
     * registers the same 21 keys.
     */
    private static String[] parseKeys;

    /**
     * Values that getFtype returns for a sent item and a received item; type 3 (self-added, per
     * the class comment) has no constant here.
     */
    public static int FTYPE_SEND = 1;
    public static int FTYPE_RECEIVE = 2;

    public SendSongHistoryItemResponse() {
        if (parseKeys == null)
            parseKeys = new String[] {
                    "fqq",
                    "n",
                    "f",
                    "bg",
                    "tp",
                    "c",
                    "t",
                    "type",
                    "act",
                    "gl",
                    "href1",
                    "href2",
                    "href3",
                    "size1",
                    "size2",
                    "info1",
                    "info2",
                    "info3",
                    "dur",
                    "icon",
                    "msgid"
            };
        reader.addKeys(parseKeys);
    }

    /**
     * Returned as a long, whereas BuddyResponse.getQQ keeps the number as text.
     */
    public long getFqq() {
        return decodeLong(reader.getString(prFqq));
    }

    public String getNickName() {
        return decodeBase64(reader.getString(prNickName));
    }

    public String getFace() {
        // Returns the 40x40 head-image URL unchanged, with no decoding.
        return reader.getString(prFace);
    }

    /**
     * Reads "type": 1 sent, 2 received.
     */
    public int getFtype() {
        // Looks up prType, the "type" tag, not the "tp" tag that prFtype indexes.
        return decodeInteger(reader.getString(prType));
    }

    public String getContent() {
        return decodeBase64(reader.getString(prContent));
    }

    /**
     * Converts the t tag, written in the format given in the class comment, through decodeTime.
     */
    public Date getTime() {
        return decodeTime(reader.getString(prTime));
    }

    public String getGl() {
        return reader.getString(prGl);
    }

    public String getHref1() {
        return reader.getString(prHref1);
    }

    public String getHref2() {
        return reader.getString(prHref2);
    }

    public String getHref3() {
        return reader.getString(prHref3);
    }

    /**
     * Decoded here because the class comment marks the info fields as Base64 to be decoded by
     * hand.
     */
    public String getInfo1() {
        return decodeBase64(reader.getString(prInfo1));
    }

    public String getInfo2() {
        return decodeBase64(reader.getString(prInfo2));
    }

    public String getInfo3() {
        return decodeBase64(reader.getString(prInfo3));
    }

    /**
     * Total song duration from the dur tag, decoded as a long.
     */
    public long getDur() {
        return decodeLong(reader.getString(prDur));
    }

    /**
     * The message id is kept as raw text rather than decoded to a number.
     */
    public String getMsgId() {
        return reader.getString(prID);
    }
}
