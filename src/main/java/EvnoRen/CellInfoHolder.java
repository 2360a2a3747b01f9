/*
 * Wraps one mutable CellInfo reference, which is null until set.
 */
package EvnoRen;

public final class CellInfoHolder
{
  public EvnoRen.CellInfo value;

  public CellInfoHolder()
  {
  }

  public CellInfoHolder(EvnoRen.CellInfo value)
  {
    this.value = value;
  }
}
