/*
 * Builds paged requests for a NetPage from that page's own fields: sourceId becomes the cid, index
 * the gt field and channelId the gl field, followed by the start and end indexes.
 */
package com.tencent.qqmusic.netpage4widget.mode;

import com.tencent.qqmusic.netpage4widget.NetPage;
import com.tencent.qqmusic.netpage4widget.protocol.NetPageXmlRequest;

public class NetPageMode_sort implements NetPageMode 
{
    private static NetPageMode_sort instance = null;
    
    /**
     * Synchronized lazy creation; the private constructor makes this the only source of instances.
     */
    public static synchronized NetPageMode_sort getInstance()
    {
        if (instance == null)
        {
            instance = new NetPageMode_sort();
        }
        
        return instance;
    }
    
    private NetPageMode_sort() 
    {

    }
    
    @Override
    public int getPageSize() 
    {
        // Batches of 20, against 30 for search results.
        return 20;
    }
    
    @Override
    public String buildRequest(NetPage page, int startIndex, int endIndex) 
    {
        NetPageXmlRequest request = new NetPageXmlRequest(page.sourceId);
        request.setGt(page.index);
        request.setGl(page.channelId);
        request.setSin(startIndex);
        request.setEin(endIndex);
        return request.toXmlString();
    }
}
