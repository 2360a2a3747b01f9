/*
 * Carries two int fields, timestamp and version, as a JCE struct. writeTo encodes them under tags
 * 0 and 1, and readFrom decodes the same tags back into the fields, so the tag numbers in both
 * methods must stay in step. display renders both fields as labelled text, and equals compares
 * both.
 */
package BELNONOR;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class VirusClientInfo extends JceStruct
  implements Cloneable
{
  public int timestamp;
  public int version;

  /**
   * Both fields start at 0, and the setter calls store those same values again, so a fresh
   * instance encodes as timestamp 0 and version 0.
   */
  public VirusClientInfo()
  {
    this.timestamp = 0;
    this.version = 0;
    setTimestamp(this.timestamp);
    setVersion(this.version);
  }

  public final Object clone()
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

  public final void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.timestamp, "timestamp");
    displayer.display(this.version, "version");
  }

  /**
   * Returns true only when both fields match under JceUtil.equals; a null argument yields false.
   */
  public final boolean equals(Object other)
  {
    boolean bool = false;
    if (other != null)
    {
      VirusClientInfo info = (VirusClientInfo)other;
      if ((JceUtil.equals(this.timestamp, info.timestamp)) && (JceUtil.equals(this.version, info.version)))
        bool = true;
    }
    return bool;
  }

  public final int getTimestamp()
  {
    return this.timestamp;
  }

  public final int getVersion()
  {
    return this.version;
  }

  // No key fields are defined for this struct, so hashing is unsupported.
  public final int hashCode()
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
   * Each read passes the field's current value as the first argument and true as the required
   * flag, for tags 0 and 1 in the order writeTo wrote them.
   */
  public final void readFrom(JceInputStream stream)
  {
    this.timestamp = stream.read(this.timestamp, 0, true);
    this.version = stream.read(this.version, 1, true);
  }

  public final void setTimestamp(int timestamp)
  {
    this.timestamp = timestamp;
  }

  public final void setVersion(int version)
  {
    this.version = version;
  }

  public final void writeTo(JceOutputStream stream)
  {
    stream.write(this.timestamp, 0);
    stream.write(this.version, 1);
  }
}
