/*
 * Builds paged search-result requests through one shared instance: buildRequest copies the query
 * and cache flag stored on the NetPage, plus the index range, into a NetPageXmlRequest sent with
 * cid "110".
 */
package com.tencent.qqmusic.netpage4widget.mode;

import com.tencent.qqmusic.netpage4widget.NetPage;
import com.tencent.qqmusic.netpage4widget.protocol.NetPageXmlRequest;

public class NetPageMode_searchResult implements NetPageMode 
{    
    public static final String CID = "110";
    public static final String ID = "SEARCHRESULT";
    public static final String DIR = "";
    public static final String PATH = "搜索结果";
    public static final int TYPE = 999;
    
    private static NetPageMode_searchResult instance = null;
    
    public static synchronized NetPageMode_searchResult getInstance()
    {
        if (instance == null)
        {
            instance = new NetPageMode_searchResult();
        }
        
        return instance;
    }
    
    private NetPageMode_searchResult() 
    {

    }
    
    @Override
    public int getPageSize() 
    {
        // Each batch asks for 30 items.
        return 30;
    }
    
    @Override
    public String buildRequest(NetPage page, int startIndex, int endIndex) 
    {
        NetPageXmlRequest request = new NetPageXmlRequest(CID);
        // The cast requires cached data to be a String; any other type throws ClassCastException,
        // and null simply leaves the music field out.
        if (page.getCachedData() != null)
        {
            request.setMusic((String)page.getCachedData());    
        }
        // Only the exact string "1" adds the cacheid field; null or any other value leaves it off.
        if (page.getCachedExtra() != null && page.getCachedExtra().equals("1"))
        {
            request.useCache();
        }
                
        request.setSin(startIndex);
        request.setEin(endIndex);
        return request.toXmlString();
    }
}
