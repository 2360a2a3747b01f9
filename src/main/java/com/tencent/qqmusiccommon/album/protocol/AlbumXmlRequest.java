/*
 * Builds an XML request whose cid is fixed at 112 by the constructor; the setters add the gl,
 * music, singer and album fields.
 */
package com.tencent.qqmusiccommon.album.protocol;

import com.tencent.qqmusiccommon.protocol.XmlRequest;

public class AlbumXmlRequest extends XmlRequest
{
  public AlbumXmlRequest()
  {
    addInt("cid", 112);
  }

  public void setGl(long gl)
  {
    addLong("gl", gl);
  }

  public void setMusic(String music)
  {
    addField("music", music, true);
  }

  public void setSinger(String singer)
  {
    addField("singer", singer, true);
  }

  public void setAlbum(String album)
  {
    addField("album", album, true);
  }
}
