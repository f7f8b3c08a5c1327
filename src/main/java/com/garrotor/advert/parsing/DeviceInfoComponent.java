package com.garrotor.advert.parsing;

/**
 * The device info component.
 */
public final class DeviceInfoComponent extends Component
{
  DeviceInfoComponent(String properties)
  {
    super(properties);
  }
}
