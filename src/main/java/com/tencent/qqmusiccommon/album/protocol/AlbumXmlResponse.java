/*
 * Parses an XML response by registering four item paths with the inherited reader. The getters
 * read values back by their position in that key array, and info1 is passed through decodeBase64.
 */
package com.tencent.qqmusiccommon.album.protocol;

import com.tencent.qqmusiccommon.protocol.XmlResponse;

public class AlbumXmlResponse extends XmlResponse
{
  private static String[] parseKeys;
  private static final int prGl = 0;
  private static final int prH1 = 1;
  private static final int prH2 = 2;
  private static final int prI1 = 3;

  public AlbumXmlResponse()
  {
    if (parseKeys == null)
      parseKeys = new String[] { "root.body.item.gl", "root.body.item.href1", "root.body.item.href2", "root.body.item.info1" };
    this.reader.addKeys(parseKeys);
  }

  public String getHref1()
  {
    return this.reader.getString(1);
  }

  public String getHref2()
  {
    return this.reader.getString(2);
  }

  public String getInfo1()
  {
    return decodeBase64(this.reader.getString(3));
  }
}
