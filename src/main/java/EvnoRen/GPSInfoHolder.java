/*
 * Wraps one mutable GPSInfo reference, which is null until set.
 */
package EvnoRen;

public final class GPSInfoHolder
{
  public EvnoRen.GPSInfo value;

  public GPSInfoHolder()
  {
  }

  public GPSInfoHolder(EvnoRen.GPSInfo value)
  {
    this.value = value;
  }
}
