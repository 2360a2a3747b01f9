/*
 * Holds four int fields as a JCE struct, written and read under tags 0 to 3 in the order iLat,
 * iLon, iAlt, eType. The tag numbers in writeTo and readFrom must match for a written struct to
 * read back into the same fields. ReqCheckSwitch embeds one of these at its tag 2 and decodes it
 * using a shared default instance as the prototype.
 */
package EvnoRen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GPSInfo extends JceStruct
  implements Cloneable
{
  public int eType;
  public int iAlt;
  public int iLat;
  public int iLon;

  /**
   * Defaults are 900000000 for both iLat and iLon, -10000000 for iAlt and 0 for eType;
   * ReqCheckSwitch's cached prototype holds these same values.
   */
  public GPSInfo()
  {
    this.iLat = 900000000;
    this.iLon = 900000000;
    this.iAlt = -10000000;
    this.eType = 0;
    setILat(this.iLat);
    setILon(this.iLon);
    setIAlt(this.iAlt);
    setEType(this.eType);
  }

  /**
   * Stores the four given values as they are, with no check of range.
   */
  public GPSInfo(int iLat, int iLon, int iAlt, int eType)
  {
    setILat(iLat);
    setILon(iLon);
    setIAlt(iAlt);
    setEType(eType);
  }

  public Object clone()
  {
    Object copy = null;
    try
    {
      copy = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return copy;
  }

  public String className()
  {
    return "EvnoRen.GPSInfo";
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.iLat, "iLat");
    displayer.display(this.iLon, "iLon");
    displayer.display(this.iAlt, "iAlt");
    displayer.display(this.eType, "eType");
  }

  /**
   * Equal only when all four fields match; a null argument yields false.
   */
  public boolean equals(Object other)
  {
    boolean bool = false;
    if (other != null)
    {
      GPSInfo info = (GPSInfo)other;
      if ((JceUtil.equals(this.iLat, info.iLat)) && (JceUtil.equals(this.iLon, info.iLon)) && (JceUtil.equals(this.iAlt, info.iAlt)) && (JceUtil.equals(this.eType, info.eType)))
        bool = true;
    }
    return bool;
  }

  public String fullClassName()
  {
    return "EvnoRen.GPSInfo";
  }

  public int getEType()
  {
    return this.eType;
  }

  public int getIAlt()
  {
    return this.iAlt;
  }

  public int getILat()
  {
    return this.iLat;
  }

  public int getILon()
  {
    return this.iLon;
  }

  // No key fields are defined for this struct, so hashing is unsupported.
  public int hashCode()
  {
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * Reads tags 0 to 3 as required fields, each passing its current value first and then stored
   * through its setter, in the order writeTo uses.
   */
  public void readFrom(JceInputStream stream)
  {
    setILat(stream.read(this.iLat, 0, true));
    setILon(stream.read(this.iLon, 1, true));
    setIAlt(stream.read(this.iAlt, 2, true));
    setEType(stream.read(this.eType, 3, true));
  }

  public void setEType(int eType)
  {
    this.eType = eType;
  }

  public void setIAlt(int iAlt)
  {
    this.iAlt = iAlt;
  }

  public void setILat(int iLat)
  {
    this.iLat = iLat;
  }

  public void setILon(int iLon)
  {
    this.iLon = iLon;
  }

  /**
   * Tag order here must match readFrom: iLat 0, iLon 1, iAlt 2, eType 3.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.iLat, 0);
    stream.write(this.iLon, 1);
    stream.write(this.iAlt, 2);
    stream.write(this.eType, 3);
  }
}
