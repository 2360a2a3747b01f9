/*
 * Wraps one mutable ReqCheckSwitch reference, which stays null until assigned.
 */
package EvnoRen;

public final class ReqCheckSwitchHolder
{
  public EvnoRen.ReqCheckSwitch value;

  public ReqCheckSwitchHolder()
  {
  }

  public ReqCheckSwitchHolder(EvnoRen.ReqCheckSwitch value)
  {
    this.value = value;
  }
}
