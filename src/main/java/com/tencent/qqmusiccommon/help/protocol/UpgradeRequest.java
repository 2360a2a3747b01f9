/*
 * Builds an XML upgrade-check request: each instance starts with a fixed cid field, and the
 * setters add mt and os.
 */
package com.tencent.qqmusiccommon.help.protocol;

import com.tencent.qqmusiccommon.protocol.XmlRequest;

public class UpgradeRequest extends XmlRequest
{
  public UpgradeRequest()
  {
    addInt("cid", 114);
  }

  public void setMt(String paramString)
  {
    addField("mt", paramString, true);
  }

  public void setOs(String paramString)
  {
    addField("os", paramString, true);
  }
}
