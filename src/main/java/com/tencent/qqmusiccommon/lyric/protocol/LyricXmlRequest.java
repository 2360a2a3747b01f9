/*
 * Builds a lyric lookup request on top of XmlRequest: the constructor always adds cid 111, and
 * each setter adds one more field, named gl, gt, album, music or singer.
 */
package com.tencent.qqmusiccommon.lyric.protocol;

import com.tencent.qqmusiccommon.protocol.XmlRequest;

public class LyricXmlRequest extends XmlRequest
{
  public LyricXmlRequest()
  {
    addInt("cid", 111);
  }

  public void setGl(long gl)
  {
    addLong("gl", gl);
  }

  public void setGt(int gt)
  {
    addInt("gt", gt);
  }

  public void setAlbum(String album)
  {
    addField("album", album, true);
  }

  public void setMusic(String music)
  {
    addField("music", music, true);
  }

  public void setSinger(String singer)
  {
    addField("singer", singer, true);
  }
}
