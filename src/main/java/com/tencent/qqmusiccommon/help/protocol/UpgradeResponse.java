/*
 * Reads an upgrade reply: three paths under root.body.update are registered with the reader at
 * construction, and each getter fetches by the returned key; only the text is Base64-decoded.
 */
package com.tencent.qqmusiccommon.help.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

public class UpgradeResponse extends XmlResponse
{
  private int flag = reader.addKey("root.body.update.uflag");
  private int text = reader.addKey("root.body.update.utxt");
  private int url = reader.addKey("root.body.update.uurl");

  public String getFlag()
  {
    return reader.getString(this.flag);
  }

  public String getText()
  {
    return decodeBase64(reader.getString(this.text));
  }

  public String getUrl()
  {
    return reader.getString(this.url);
  }
}
