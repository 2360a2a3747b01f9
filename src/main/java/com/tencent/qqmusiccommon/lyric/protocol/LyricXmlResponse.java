/*
 * Reads the single key root.body.item.txt from an XML response and returns its value passed
 * through decodeBase64.
 */
package com.tencent.qqmusiccommon.lyric.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

public class LyricXmlResponse extends XmlResponse
{
  private static final int prtxt = 0;
  private static String parseKeys[];

  public LyricXmlResponse()
  {
    // The key array is static and built by the first constructor call only; every later instance
    // registers that same array.
    if (parseKeys == null)
    {
      parseKeys = new String[1];
      parseKeys[0] = "root.body.item.txt";
    }
    this.reader.addKeys(parseKeys);
  }

  public String getText()
  {
    return decodeBase64(this.reader.getString(0));
  }
}
