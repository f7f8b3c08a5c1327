package com.garrotor.advert.parsing;

/**
 * Which fields the device collector sends.
 */
public final class DeviceResponse extends CollectorConfig
{
  public DeviceResponse(Component component)
  {
    super(component);
  }

  public boolean collectMultipleStorage()
  {
    return flag("multiplestorage");
  }

  public boolean collectDataFreeSpace()
  {
    return flag("datafreespace");
  }

  public boolean collectExternalFreeSpace()
  {
    return flag("externalfreespace");
  }

  public boolean collectOsVersion()
  {
    return flag("osversion");
  }

  public boolean collectDeviceModel()
  {
    return flag("devicemodel");
  }

  public boolean collectGmsVersion()
  {
    return flag("gmsversion");
  }

  public boolean collectNetworkOperator()
  {
    return flag("networkoperator");
  }
}
