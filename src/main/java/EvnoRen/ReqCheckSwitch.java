/*
 * Bundles four strings, a list of CellInfo, a list of Long and one GPSInfo into a JCE struct of
 * seven tagged fields. writeTo encodes them under tags 0 to 6, and readFrom decodes the same tags
 * in the same order, with nested CellInfo and GPSInfo values passing through the stream. Decoding
 * the two lists and the GPSInfo depends on three static prototypes that readFrom creates on first
 * use and then shares across every instance.
 */
package EvnoRen;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ReqCheckSwitch extends JceStruct
  implements Cloneable
{
  /**
   * Static prototypes that readFrom builds once, when it finds them null, and then reuses for
   * every later read on any instance.
   */
  static GPSInfo cache_stGps;
  static ArrayList<CellInfo> cache_vCells;
  static ArrayList<Long> cache_vMacs;
  public String sComId;
  public String sImei;
  public String sImsi;
  public String sLocalPkg;
  public GPSInfo stGps;
  public ArrayList<CellInfo> vCells;
  public ArrayList<Long> vMacs;

  /**
   * The strings start empty while vCells, stGps and vMacs start null, so a default instance holds
   * no lists and no GPSInfo until they are set or read.
   */
  public ReqCheckSwitch()
  {
    this.sLocalPkg = "";
    this.vCells = null;
    this.stGps = null;
    this.vMacs = null;
    this.sImei = "";
    this.sImsi = "";
    this.sComId = "";
    setSLocalPkg(this.sLocalPkg);
    setVCells(this.vCells);
    setStGps(this.stGps);
    setVMacs(this.vMacs);
    setSImei(this.sImei);
    setSImsi(this.sImsi);
    setSComId(this.sComId);
  }

  /**
   * Stores each argument through its setter as given; the lists and the GPSInfo are kept by
   * reference, not copied.
   */
  public ReqCheckSwitch(String sLocalPkg, ArrayList<CellInfo> vCells, GPSInfo stGps, ArrayList<Long> vMacs, String sImei, String sImsi, String sComId)
  {
    setSLocalPkg(sLocalPkg);
    setVCells(vCells);
    setStGps(stGps);
    setVMacs(vMacs);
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
    return "EvnoRen.ReqCheckSwitch";
  }

  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.sLocalPkg, "sLocalPkg");
    displayer.display(this.vCells, "vCells");
    displayer.display(this.stGps, "stGps");
    displayer.display(this.vMacs, "vMacs");
    displayer.display(this.sImei, "sImei");
    displayer.display(this.sImsi, "sImsi");
    displayer.display(this.sComId, "sComId");
  }

  /**
   * Equal only when all seven fields match under JceUtil.equals, including the two lists and the
   * GPSInfo; a null argument gives false.
   */
  public boolean equals(Object other)
  {
    boolean bool = false;
    if (other != null)
    {
      ReqCheckSwitch request = (ReqCheckSwitch)other;
      if ((JceUtil.equals(this.sLocalPkg, request.sLocalPkg)) && (JceUtil.equals(this.vCells, request.vCells)) && (JceUtil.equals(this.stGps, request.stGps)) && (JceUtil.equals(this.vMacs, request.vMacs)) && (JceUtil.equals(this.sImei, request.sImei)) && (JceUtil.equals(this.sImsi, request.sImsi)) && (JceUtil.equals(this.sComId, request.sComId)))
        bool = true;
    }
    return bool;
  }

  public String fullClassName()
  {
    return "EvnoRen.ReqCheckSwitch";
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

  public GPSInfo getStGps()
  {
    return this.stGps;
  }

  public ArrayList<CellInfo> getVCells()
  {
    return this.vCells;
  }

  public ArrayList<Long> getVMacs()
  {
    return this.vMacs;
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
   * Decodes tags 0 to 6 in order, all as required; the list and struct tags pass a prototype,
   * while the string tags use readString.
   */
  public void readFrom(JceInputStream stream)
  {
    setSLocalPkg(stream.readString(0, true));
    // The cached prototypes tell the stream which element types to decode.
    if (cache_vCells == null)
    {
      // The single default CellInfo, with every field set to -1, gives the stream its list element
      // type.
      cache_vCells = new ArrayList();
      CellInfo prototypeCell = new CellInfo();
      cache_vCells.add(prototypeCell);
    }
    setVCells((ArrayList)stream.read(cache_vCells, 1, true));
    // Built once from the GPSInfo defaults and then reused as the tag 2 prototype.
    if (cache_stGps == null)
      cache_stGps = new GPSInfo();
    setStGps((GPSInfo)stream.read(cache_stGps, 2, true));
    if (cache_vMacs == null)
    {
      // A single Long of value 0 marks the tag 3 list as holding longs.
      cache_vMacs = new ArrayList();
      long zero = 0L;
      Long prototypeMac = new Long(zero);
      cache_vMacs.add(prototypeMac);
    }
    setVMacs((ArrayList)stream.read(cache_vMacs, 3, true));
    setSImei(stream.readString(4, true));
    setSImsi(stream.readString(5, true));
    setSComId(stream.readString(6, true));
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

  public void setStGps(GPSInfo stGps)
  {
    this.stGps = stGps;
  }

  public void setVCells(ArrayList<CellInfo> vCells)
  {
    this.vCells = vCells;
  }

  public void setVMacs(ArrayList<Long> vMacs)
  {
    this.vMacs = vMacs;
  }

  /**
   * Writes tags 0 to 6 in the order readFrom reads them; vCells and stGps are written through the
   * stream, which encodes the nested CellInfo and GPSInfo values using those types' own tags.
   */
  public void writeTo(JceOutputStream stream)
  {
    stream.write(this.sLocalPkg, 0);
    stream.write(this.vCells, 1);
    stream.write(this.stGps, 2);
    stream.write(this.vMacs, 3);
    stream.write(this.sImei, 4);
    stream.write(this.sImsi, 5);
    stream.write(this.sComId, 6);
  }
}
