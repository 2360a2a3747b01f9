/*
 * Wraps XmlRequest with typed setters for NetPage requests. The constructor adds the cid field at
 * creation, before any setter can run, and each setter then adds one more named field to the same
 * packet.
 */
package com.tencent.qqmusic.netpage4widget.protocol;

import com.tencent.qqmusiccommon.protocol.XmlRequest;

/**
 * 自定义协议包封装（用于NetPage的网络访问）
 */
public class NetPageXmlRequest extends XmlRequest
{
    protected static final String GT = "gt";           
    
    protected static final String GL = "gl";  

    protected static final String MUSIC = "music";

    /**
     * Start Index
     */
    protected static final String SIN = "sin";
    
    /**
     * End Index
     */
    protected static final String EIN = "ein";

    /**
     * cacheid
     */
    protected static final String CACHEID = "cacheid";

    
    /**
     * 创建或一个新的网络访问协议包 
     */
    public NetPageXmlRequest(String cid)
    {
        super();
        // The cid is added with the flag false, like gl and cacheid.
        addField("cid", cid, false);
    }
    
    public void setMusic(String music)
    {
        // Music is the only field here added with the third argument true.
        addField(MUSIC, music, true);
    }
    
    public void setGt(int gt)
    {
        // Numbers go through addInt; gt, sin and ein are the integer fields.
        addInt(GT, gt);
    }
    
    public void setGl(String gl)
    {
        this.addField(GL, gl, false);
    }
        
    public void setSin(int sin)
    {    
        this.addInt(SIN, sin);
    }
    
    public void setEin(int ein)
    {    
        this.addInt(EIN, ein);
    }
    
    public void useCache()
    {
        // cacheid always gets the fixed value "h"; calling this adds the field, and nothing here
        // removes it again.
        this.addField(CACHEID, "h", false);
    }
    
}
