/*
 * Reads one network response node by registering 23 element names with the inherited XmlReader and
 * exposing getters that look values up by index. The constructor registers the keys before any
 * parse, because setKeys decides which tags the reader collects. After parse, each getter returns
 * the text of the first matching element, or null when that element was absent or parsing did not
 * run. The info1, info2, info3 and path getters Base64-decode that text as UTF-8 and fall back to
 * the raw text when decoding fails.
 */
package com.tencent.qqmusic.common.xmlParser;

/**
 * 通用节点的网络数据返回xml解析
 */
public class CommonNodeItemXmlResponse extends XmlResponse {

    /**
     * Each pr constant is the index of its key in parseKeys, because setKeys numbers keys in array
     * order; for example prCid 2 maps to "cid". A new key must be appended to the array and its
     * constant given the next index.
     */
    private final static int prType = 0;

    private final static int prAct = 1;

    private final static int prCid = 2;

    private static final int prGT = 3;

    private static final int prGL = 4;

    private static final int prH1 = 5;

    private static final int prH2 = 6;

    private static final int prH3 = 7;

    private static final int prInfo1 = 8;

    private static final int prInfo2 = 9;

    private static final int prInfo3 = 10;

    private static final int prTxt = 11;

    private static final int prSize1 = 12;

    private static final int prSize2 = 13;

    private static final int prPath = 14;

    private static final int prGroup = 15;

    private static final int prIcon = 16;

    private static final int prH4 = 17;

    private static final int prDur = 18;

    private static final int prDir = 19;

    private static final int prHref5 = 20;

    private static final int prSize5 = 21;

    private static final int prHq5 = 22;

    private static String[] parseKeys;

    public CommonNodeItemXmlResponse() {

        // The key array is built once and shared by all instances, and each instance registers it
        // with its own reader.
        if (parseKeys == null) {
            parseKeys = new String[] { "type", "act", "cid", "gt", "gl", "href1", "href2", "href3", "info1", "info2",
                    "info3", "txt", "size1", "size2", "path", "group", "icon", "href4", "dur", "dir", "href5", "size5",
                    "hq5" };
        }
        // The keys go into a fresh reader, so their numbering starts at 0 and lines up with the
        // constants.
        reader.setKeys(parseKeys);

    }

    public String getType() {
        return reader.getValue(prType);
    }

    public String getAct() {
        return reader.getValue(prAct);
    }

    public String getCid() {
        return reader.getValue(prCid);
    }

    public String getGt() {
        return reader.getValue(prGT);
    }

    public String getGl() {
        return reader.getValue(prGL);
    }

    public String getHref1() {
        return reader.getValue(prH1);
    }

    public String getHref2() {
        return reader.getValue(prH2);
    }

    public String getHref3() {
        return reader.getValue(prH3);
    }

    public String getInfo1() {
        return XmlResponse.decodeBase64(reader.getValue(prInfo1));
    }

    public String getInfo2() {
        return XmlResponse.decodeBase64(reader.getValue(prInfo2));
    }

    public String getInfo3() {
        return XmlResponse.decodeBase64(reader.getValue(prInfo3));
    }

    public String getPath() {
        return XmlResponse.decodeBase64(reader.getValue(prPath));
    }

    public String getSize1() {
        return reader.getValue(prSize1);
    }

    public String getSize2() {
        return reader.getValue(prSize2);
    }

    public String getDuration() {
        return reader.getValue(prDur);
    }

    public String getGroup() {
        return reader.getValue(prGroup);
    }

    public String getIcon() {
        return reader.getValue(prIcon);
    }

    public String getHref4() {
        return reader.getValue(prH4);
    }

    public String getDir() {
        return reader.getValue(prDir);
    }

    public String getHref5() {
        return reader.getValue(prHref5);
    }

    public String getSize5() {
        return reader.getValue(prSize5);
    }

    public String getHq5() {
        return reader.getValue(prHq5);
    }

}
