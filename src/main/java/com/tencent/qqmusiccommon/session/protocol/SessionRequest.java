package com.tencent.qqmusiccommon.session.protocol;

import com.tencent.qqmusiccommon.protocol.XmlRequest;

/**
 * The session handshake, cid 100. The reply gives the sid, uid, hosts, splashes and hot singers.
 */
public class SessionRequest extends XmlRequest
{
  public SessionRequest()
  {
    addInt(CID, 100);
  }

  /** The screen size of the device. */
  public void setAppLCDSqu(String lcd)
  {
    addField("lcd", lcd, false);
  }

  public void setMobileType(String mobileType)
  {
    addField(MT, mobileType, true);
  }

  public void setChannelId(String channelId)
  {
    addField(CHANNEL, channelId, false);
  }

  public String getRequestString()
  {
    return toXmlString();
  }
}
