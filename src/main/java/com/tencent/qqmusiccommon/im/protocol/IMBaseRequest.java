/*
 * Base for IM requests: every instance starts with cid 125, and the setters add the req, qq, a8
 * and green fields; setGreen converts its int to a string first.
 */
package com.tencent.qqmusiccommon.im.protocol;

import com.tencent.qqmusiccommon.protocol.XmlRequest;

public class IMBaseRequest extends XmlRequest{
    public IMBaseRequest(){
        addInt("cid", 125);
    }
    
    public void setReq(String req){
        addField("req", req, false);
    }
    
    public void setQq(String qq){
        addField("qq", qq, false);
    }
    
    public void setA8(String a8){
        addField("a8", a8, false);
    }
    
    public void setGreen(int green){
        addField("green", "" + green, false);
    }
}
