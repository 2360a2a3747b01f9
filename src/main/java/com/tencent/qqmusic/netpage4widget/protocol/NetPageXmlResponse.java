/*
 * Parses a response packet by registering four key paths with the inherited reader; getItems
 * returns the values collected for root.body.item by looking them up by that key's position.
 */
package com.tencent.qqmusic.netpage4widget.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

import java.util.Vector;

/**
 * 协议包回包解析 
 */
public class NetPageXmlResponse extends XmlResponse
{
    private static String[] parseKeys = null;    
    /**
     * Each pr constant is the index of its key in parseKeys, so prItems = 2 selects
     * "root.body.item".
     */
    private static final int prSum = 0;
    private static final int prDir = 1;
    private static final int prItems = 2;
    private static final int prPath = 3;
    
    public NetPageXmlResponse()
    {
        super();
        
        // The key array is built by the first instance only and then shared by every later one.
        if (parseKeys == null)
        {
            //更新时必须同步更改项等级
            parseKeys = new String[]{"root.meta.sum", "root.meta.dir", "root.body.item", "root.meta.path"};
        }
        
        reader.addKeys(parseKeys);
    }
    
    public Vector getItems()
    {
        return reader.getValues(prItems);
    }
}
