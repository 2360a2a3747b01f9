package com.tencent.qqmusiccommon.help.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

/**
 * Paths are registered when the response is built. utxt arrives Base64-encoded, while uflag and
 * uurl are returned as parsed.
 */
public class UpgradeResponse extends XmlResponse
{
  private int flag = parser.addPath("root.body.update.uflag");
  private int text = parser.addPath("root.body.update.utxt");
  private int url = parser.addPath("root.body.update.uurl");

  public String getFlag()
  {
    return parser.getValue(this.flag);
  }

  public String getText()
  {
    return decodeBase64(parser.getValue(this.text));
  }

  public String getUrl()
  {
    return parser.getValue(this.url);
  }
}
