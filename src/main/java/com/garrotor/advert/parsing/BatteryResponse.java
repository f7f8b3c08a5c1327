package com.garrotor.advert.parsing;

/**
 * Which fields the battery collector sends.
 */
public final class BatteryResponse extends CollectorConfig
{
  public BatteryResponse(Component component)
  {
    super(component);
  }

  public boolean collectBatteryStatus()
  {
    return flag("batterystatus");
  }

  public boolean collectBatteryLevel()
  {
    return flag("batterylevel");
  }

  public boolean collectPowerSaveMode()
  {
    return flag("powersavemode");
  }
}
