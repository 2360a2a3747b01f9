/*
 * Reads one page item from an XML response by registering 19 tag names with the inherited reader
 * and exposing the first value found for each. The constructor has to run before parse so that the
 * keys exist. Because each instance has its own new reader, the names get indexes 0 to 18 in array
 * order, and the getters use those indexes. Four fields (info1 to info3 and path) pass through
 * decodeBase64, the rest are returned as read, and a getter gives null when its tag was absent.
 */
package com.tencent.qqmusiccommon.protocol;

public class NetPageItemXmlResponse extends XmlResponse {
    private static final int prAct = 1;
    private static final int prCid = 2;
    private static final int prDur = 18;
    private static final int prGL = 4;
    private static final int prGT = 3;
    private static final int prGroup = 15;
    private static final int prH1 = 5;
    private static final int prH2 = 6;
    private static final int prH3 = 7;
    private static final int prH4 = 17;
    private static final int prIcon = 16;
    private static final int prInfo1 = 8;
    private static final int prInfo2 = 9;
    private static final int prInfo3 = 10;
    private static final int prPath = 14;
    private static final int prSize1 = 12;
    private static final int prSize2 = 13;
    private static final int prTxt = 11;
    private static final int prType = 0;
    private static String[] parseKeys = null;

    public NetPageItemXmlResponse() {
        // The name array is static and built once, then shared by every later instance.
        if (parseKeys == null) {
            parseKeys = new String[]{"type", "act", "cid", "gt", "gl", "href1", "href2", "href3", "info1", "info2", "info3", "txt", "size1", "size2", "path", "group", "icon", "href4", "dur"};
        }
        this.reader.addKeys(parseKeys);
    }

    public String getType() {
        return this.reader.getString(0);
    }

    public String getAct() {
        return this.reader.getString(1);
    }

    public String getCid() {
        return this.reader.getString(2);
    }

    public String getGt() {
        return this.reader.getString(3);
    }

    public String getGl() {
        return this.reader.getString(4);
    }

    public String getHref1() {
        return this.reader.getString(5);
    }

    public String getHref2() {
        return this.reader.getString(6);
    }

    public String getHref3() {
        return this.reader.getString(7);
    }

    public String getInfo1() {
        // Base64 text decodes as UTF-8, while null, empty or undecodable values come back as read.
        return decodeBase64(this.reader.getString(8));
    }

    public String getInfo2() {
        return decodeBase64(this.reader.getString(9));
    }

    public String getInfo3() {
        return decodeBase64(this.reader.getString(10));
    }

    public String getPath() {
        return decodeBase64(this.reader.getString(14));
    }

    public String getSize1() {
        return this.reader.getString(12);
    }

    public String getSize2() {
        return this.reader.getString(13);
    }

    /**
     * Index 18 is the last registered name, "dur".
     */
    public String getDur() {
        return this.reader.getString(prDur);
    }

    public String getGroup() {
        return this.reader.getString(prGroup);
    }

    public String getIcon() {
        return this.reader.getString(prIcon);
    }

    public String getHref4() {
        return this.reader.getString(prH4);
    }
}
