/*
 * Wraps one mutable ReqCheckSwitchV2 reference, which stays null until assigned.
 */
package EvnoRen;

public final class ReqCheckSwitchV2Holder
{
  public EvnoRen.ReqCheckSwitchV2 value;

  public ReqCheckSwitchV2Holder()
  {
  }

  public ReqCheckSwitchV2Holder(EvnoRen.ReqCheckSwitchV2 value)
  {
    this.value = value;
  }
}
