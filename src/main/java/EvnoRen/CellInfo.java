/*
 * Holds two shorts and two ints as a JCE struct. writeTo emits shMcc, shMnc, iLac and iCellId
 * under tags 0 to 3 in that order, and readFrom reads the same tags back through the setters, so
 * renumbering or reordering one side breaks the other. ReqCheckSwitch carries a list of these, and
 * its decoder builds a default instance as the list's element prototype.
 */
package EvnoRen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class CellInfo extends JceStruct
  implements Cloneable
{
  public int iCellId;
  public int iLac;
  public short shMcc;
  public short shMnc;

  /**
   * Every field starts at -1; ReqCheckSwitch.readFrom uses an instance built by this constructor
   * as its list prototype.
   */
  public CellInfo()
  {
    this.shMcc = -1;
    this.shMnc = -1;
    this.iLac = -1;
    this.iCellId = -1;
    setShMcc(this.shMcc);
    setShMnc(this.shMnc);
    setILac(this.iLac);
    setICellId(this.iCellId);
  }

  /**
   * Sets all four fields through the setters with no range check, so any short or int value is
   * stored exactly as given.
   */
  public CellInfo(short shMcc, short shMnc, int iLac, int iCellId)
  {
    setShMcc(shMcc);
    setShMnc(shMnc);
    setILac(iLac);
    setICellId(iCellId);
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
    return "EvnoRen.CellInfo";
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.shMcc, "shMcc");
    displayer.display(this.shMnc, "shMnc");
    displayer.display(this.iLac, "iLac");
    displayer.display(this.iCellId, "iCellId");
  }

  /**
   * Equal only when all four fields match under JceUtil.equals; a null argument gives false.
   */
  public boolean equals(Object other)
  {
    boolean bool = false;
    if (other != null)
    {
      CellInfo info = (CellInfo)other;
      if ((JceUtil.equals(this.shMcc, info.shMcc)) && (JceUtil.equals(this.shMnc, info.shMnc)) && (JceUtil.equals(this.iLac, info.iLac)) && (JceUtil.equals(this.iCellId, info.iCellId)))
        bool = true;
    }
    return bool;
  }

  public String fullClassName()
  {
    return "EvnoRen.CellInfo";
  }

  public int getICellId()
  {
    return this.iCellId;
  }

  public int getILac()
  {
    return this.iLac;
  }

  public short getShMcc()
  {
    return this.shMcc;
  }

  public short getShMnc()
  {
    return this.shMnc;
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
   * Fields are read in tag order 0 to 3, each with its current value as the first argument and the
   * required flag set, then stored via its setter.
   */
  public void readFrom(JceInputStream stream)
  {
    setShMcc(stream.read(this.shMcc, 0, true));
    setShMnc(stream.read(this.shMnc, 1, true));
    setILac(stream.read(this.iLac, 2, true));
    setICellId(stream.read(this.iCellId, 3, true));
  }

  public void setICellId(int iCellId)
  {
    this.iCellId = iCellId;
  }

  public void setILac(int iLac)
  {
    this.iLac = iLac;
  }

  public void setShMcc(short shMcc)
  {
    this.shMcc = shMcc;
  }

  public void setShMnc(short shMnc)
  {
    this.shMnc = shMnc;
  }

  /**
   * Writes the four fields in the same tag order readFrom expects: shMcc 0, shMnc 1, iLac 2,
   * iCellId 3.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.shMcc, 0);
    stream.write(this.shMnc, 1);
    stream.write(this.iLac, 2);
    stream.write(this.iCellId, 3);
  }
}
