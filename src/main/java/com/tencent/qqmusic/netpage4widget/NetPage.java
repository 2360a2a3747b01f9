/*
 * Holds one paged online list: its identity, a page count derived from the total count, and each
 * page's raw response bytes next to a lazily parsed array of NetPageProtocolElement. setPageData
 * stores bytes in a page slot and calls parseElements, which parses only slots whose parsed entry
 * is null, building elements from the current dir and baseUrl. rawPages and parsedPages are
 * parallel Vectors kept the same length, and both are touched only under lock. Callers set dir and
 * total count before page data, so newly parsed elements pick up that dir.
 */
package com.tencent.qqmusic.netpage4widget;

import com.tencent.qqmusic.netpage4widget.mode.NetPageMode;
import com.tencent.qqmusic.netpage4widget.protocol.NetPageXmlResponse;

import java.util.Vector;

public class NetPage {
    private String extraText = "";
    public static final int fatherTypeIsZT[] = {
        8,
        13
    };
    private Vector rawPages;
    /**
     * Filler stored in page slots skipped by setPageData; parseElements treats it like any other
     * non-null raw page.
     */
    private static final byte clearedDatas[] = "CLEANED".getBytes();
    private Object cachedData;
    private Object cachedExtra;
    /**
     * Starts at -1 until setTotalCount runs; getPageCount clamps it, so callers see 0 for an
     * unknown count.
     */
    private int pageCount;
    private int lastIndex;
    private int totalCount;
    /**
     * Built in the constructor from the defaulted ids, e.g. sourceId "a", channelId null, index 3
     * gives "a__3".
     */
    public final String cacheKey;
    public final String sourceId;
    public final int index;
    public final String tag;
    private String dir;
    public final int pageSize;
    public final NetPageMode mode;
    public final String baseUrl;
    public final String categoryName;
    public final String channelId;
    public final NetPageListener listener;
    public boolean loaded;
    private Vector parsedPages;
    private int state;
    private final Object lock = new Object();

    public Object getCachedData() {
        return cachedData;
    }

    public Object getCachedExtra() {
        return cachedExtra;
    }

    public void setDir(String s) {
        dir = get_Dir(dir, s);
    }

    public String getDir() {
        return dir;
    }

    // Keeps the old dir when the new one is empty, or when the old one is an "H_" dir and the new one is not.
    public static String get_Dir(String oriDir, String newDir) {
        String resolved = oriDir;
        if(resolved != null && resolved.length() != 0) {
            if((newDir != null && newDir.length() != 0 || resolved == null) && (!resolved.startsWith("H_") || newDir.startsWith("H_")))
                resolved = newDir;
        } else if(newDir != null) {
            resolved = newDir;
        } else {
            // Both null yields "", so the result is never null; old "" with new "b" yields "b".
            resolved = "";
        }
        return resolved;
    }

    /**
     * Replacing an existing slot nulls its parsed entry so it is re-parsed; a slot past the end is
     * padded first, e.g. size 1 and i = 3 adds filler at 1 and 2, then data at 3.
     */
    public void setPageData(byte data[], int i) {
        synchronized(lock) {
            if(data != null && data.length >= 0) {
                if(rawPages == null) {
                    rawPages = new Vector();
                    parsedPages = new Vector();
                }
                if(rawPages.size() > i) {
                    rawPages.setElementAt(data, i);
                    parsedPages.setElementAt(null, i);
                } else {
                    // Filler and null are added in step so both Vectors stay the same length.
                    for(; rawPages.size() < i; parsedPages.add(null))
                        rawPages.add(clearedDatas);

                    rawPages.add(data);
                    parsedPages.add(null);
                }
                parseElements();
            }
        }
    }

    public int getPageCount() {
        return Math.max(pageCount, 0);
    }

    /**
     * Ceiling division with i reused as the remainder flag: total 45 and pageSize 20 give 2 + 1 =
     * 3 pages; pageSize 0 gives 0.
     */
    public void setTotalCount(int i) {
        totalCount = i;
        int j;
        if(pageSize == 0) {
            j = 0;
        } else {
            j = totalCount / pageSize;
            if(totalCount % pageSize != 0)
                i = 1;
            else
                i = 0;
            j = i + j;
        }
        pageCount = j;
    }

    /**
     * Returns the parsedPages field itself, each entry a NetPageProtocolElement[] or null; it is
     * null if no page data was ever set.
     */
    public Vector getElements() {
        synchronized(lock) {
            parseElements();
            return parsedPages;
        }
    }

    /**
     * Callers hold lock. Slots already parsed are skipped, so each raw page is parsed once per
     * setPageData.
     */
    private void parseElements() {
        if(rawPages == null)
            return;
        if(parsedPages == null)
            parsedPages = new Vector();
        for(; parsedPages.size() < rawPages.size(); parsedPages.add(null));
        for(int i = 0; i < rawPages.size(); i++)
            if(parsedPages.elementAt(i) == null) {
                byte data[] = (byte[])rawPages.elementAt(i);
                if(data != null) {
                    Vector vector = new Vector();
                    NetPageXmlResponse response = new NetPageXmlResponse();
                    response.parse(data);
                    Vector items = response.getItems();
                    response.reset();
                    if(items != null) {
                        int j = 0;
                        while(j < items.size()) {
                            String s = (String)items.elementAt(j);
                            if(s != null)
                                vector.add(new NetPageProtocolElement(s, getDir(), baseUrl));
                            j++;
                        }
                    }
                    // With no items, toArray returns the one-slot array passed in with a null in
                    // it, so callers get length 1, not 0.
                    NetPageProtocolElement elements[] = (NetPageProtocolElement[])vector.toArray(new NetPageProtocolElement[1]);
                    parsedPages.setElementAt(elements, i);
                }
            }
    }

    /**
     * Null tag, sourceId, channelId and categoryName become ""; dir and baseUrl are kept as given;
     * mode must be non-null because pageSize is read from it.
     */
    public NetPage(NetPageMode mode, String sourceId, String channelId, int index, String dir, String categoryName, String baseUrl, String tag, NetPageListener listener) {
        extraText = "";
        pageCount = -1;
        lastIndex = 0;
        state = 0;
        loaded = false;
        this.listener = listener;
        String tempStr;
        if(tag == null)
            tempStr = "";
        else
            tempStr = tag;
        this.tag = tempStr;
        if(sourceId == null)
            tempStr = "";
        else
            tempStr = sourceId;
        this.sourceId = tempStr;
        if(channelId == null)
            tempStr = "";
        else
            tempStr = channelId;
        this.channelId = tempStr;
        this.index = index;
        cacheKey = this.sourceId + "_" + this.channelId + "_" + this.index;
        this.dir = dir;
        if(categoryName == null)
            tempStr = "";
        else
            tempStr = categoryName;
        this.categoryName = tempStr;
        this.baseUrl = baseUrl;
        this.mode = mode;
        pageSize = this.mode.getPageSize();
    }
}
