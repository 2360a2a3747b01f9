/*
 * Packs four strings and a byte array into a JCE struct of five tagged fields, with the byte array
 * at tag 1. writeTo encodes tags 0 to 4, and readFrom decodes them in the same order. To decode
 * the array, readFrom uses a static one-byte prototype that it builds on the first read and then
 * shares across all instances.
 */
package EvnoRen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ReqCheckSwitchV2 extends JceStruct
  implements Cloneable
{
  /**
   * Shared by every instance; readFrom creates it the first time it finds it null.
   */
  static byte[] cache_vLBSKeyData;
  public String sComId;
  public String sImei;
  public String sImsi;
  public String sLocalPkg;
  public byte[] vLBSKeyData;

  /**
   * The strings start empty and vLBSKeyData starts null.
   */
  public ReqCheckSwitchV2()
  {
    this.sLocalPkg = "";
    this.vLBSKeyData = null;
    this.sImei = "";
    this.sImsi = "";
    this.sComId = "";
    setSLocalPkg(this.sLocalPkg);
    setVLBSKeyData(this.vLBSKeyData);
    setSImei(this.sImei);
    setSImsi(this.sImsi);
    setSComId(this.sComId);
  }

  /**
   * The passed array is kept by reference through its setter, so later changes to the caller's
   * array show in this struct.
   */
  public ReqCheckSwitchV2(String sLocalPkg, byte[] vLBSKeyData, String sImei, String sImsi, String sComId)
  {
    setSLocalPkg(sLocalPkg);
    setVLBSKeyData(vLBSKeyData);
    setSImei(sImei);
    setSImsi(sImsi);
    setSComId(sComId);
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
    return "EvnoRen.ReqCheckSwitchV2";
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.sLocalPkg, "sLocalPkg");
    displayer.display(this.vLBSKeyData, "vLBSKeyData");
    displayer.display(this.sImei, "sImei");
    displayer.display(this.sImsi, "sImsi");
    displayer.display(this.sComId, "sComId");
  }

  /**
   * Equal only when all five fields match; the byte arrays are compared with JceUtil.equals, and a
   * null argument gives false.
   */
  public boolean equals(Object other)
  {
    boolean bool = false;
    if (other != null)
    {
      ReqCheckSwitchV2 request = (ReqCheckSwitchV2)other;
      if ((JceUtil.equals(this.sLocalPkg, request.sLocalPkg)) && (JceUtil.equals(this.vLBSKeyData, request.vLBSKeyData)) && (JceUtil.equals(this.sImei, request.sImei)) && (JceUtil.equals(this.sImsi, request.sImsi)) && (JceUtil.equals(this.sComId, request.sComId)))
        bool = true;
    }
    return bool;
  }

  public String fullClassName()
  {
    return "EvnoRen.ReqCheckSwitchV2";
  }

  public String getSComId()
  {
    return this.sComId;
  }

  public String getSImei()
  {
    return this.sImei;
  }

  public String getSImsi()
  {
    return this.sImsi;
  }

  public String getSLocalPkg()
  {
    return this.sLocalPkg;
  }

  public byte[] getVLBSKeyData()
  {
    return this.vLBSKeyData;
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
   * Reads tags 0 to 4 as required fields in order; tag 1 passes the cached array as its prototype.
   */
  public void readFrom(JceInputStream stream)
  {
    setSLocalPkg(stream.readString(0, true));
    // The cached prototype tells the stream to decode a byte array.
    if (cache_vLBSKeyData == null)
    {
      // Built once with length 1 and a zero element, then kept for all later reads.
      cache_vLBSKeyData = new byte[1];
      byte prototypeByte = 0;
      cache_vLBSKeyData[0] = prototypeByte;
    }
    setVLBSKeyData(stream.read(cache_vLBSKeyData, 1, true));
    setSImei(stream.readString(2, true));
    setSImsi(stream.readString(3, true));
    setSComId(stream.readString(4, true));
  }

  public void setSComId(String sComId)
  {
    this.sComId = sComId;
  }

  public void setSImei(String sImei)
  {
    this.sImei = sImei;
  }

  public void setSImsi(String sImsi)
  {
    this.sImsi = sImsi;
  }

  public void setSLocalPkg(String sLocalPkg)
  {
    this.sLocalPkg = sLocalPkg;
  }

  /**
   * Stores the array reference exactly as given, and null is accepted here.
   */
  public void setVLBSKeyData(byte[] vLBSKeyData)
  {
    this.vLBSKeyData = vLBSKeyData;
  }

  /**
   * Writes the same five tags in readFrom's order, with vLBSKeyData under tag 1.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.sLocalPkg, 0);
    stream.write(this.vLBSKeyData, 1);
    stream.write(this.sImei, 2);
    stream.write(this.sImsi, 3);
    stream.write(this.sComId, 4);
  }
}
