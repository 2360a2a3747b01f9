/*
 * Reads one splash entry from an XML reply by registering seven tag names with the inherited
 * reader. Each getter then fetches its tag by position. The key array is built once and shared by
 * all instances; its positions must match the pr* constants. The numeric getters give 0 when a tag
 * is missing or not a number. getDefault and getUrl return the raw text, which may be null.
 */
package com.tencent.qqmusiccommon.splash.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

public class SplashXmlResponse extends XmlResponse {
    /**
     * Position in this array is the index each getter passes to reader.getString, so reordering it
     * changes which tag every getter reads.
     */
    private static String[] parseKeys;
    private static final int prId = 0;
    private static final int prStart = 1;
    private static final int prEnd = 2;
    private static final int prWeight = 3;
    private static final int prDef = 4;
    private static final int prUrl = 5;
    private static final int prTime = 6;
    
    public  SplashXmlResponse(){
        if (parseKeys == null) {
            parseKeys = new String[] { "id", "sdate", "edate", "weight", "def", "surl", "stime"};
        }
        // The array is shared, but the keys are added on every construction.
        reader.addKeys(parseKeys);
    }
    
    /**
     * Returns 0 for missing or non-numeric text; for example, "12a" makes parseLong throw and
     * gives 0.
     */
    public long getId() {   //启动图编号
        String id = reader.getString(prId);
        try {
            if(id!= null)
                return Long.parseLong(id);
        } catch (Exception ex){}
        return 0;
    }

    public long getStartDate() {
        String v = reader.getString(prStart);
        try {
            if(v!= null)
                return Long.parseLong(v);
        } catch (Exception ex){}
        return 0;
    }

    public long getEndDate() {
        String v = reader.getString(prEnd);
        try {
            if(v!= null)
                return Long.parseLong(v);
        } catch (Exception ex){}
        return 0;
    }
    
    public int getWeight() {
        String v = reader.getString(prWeight);
        try {
            if(v!= null)
                return Integer.parseInt(v);
        } catch (Exception ex){}
        return 0;
    }
    
    public String getDefault() {
        return reader.getString(prDef);
    }

    public String getUrl() {
        return reader.getString(prUrl);
    }
    
    public long getTime() {
        String v = reader.getString(prTime);
        try {
            if(v!= null)
                return Long.parseLong(v);
        } catch (Exception ex){}
        return 0;
    }
}
