package com.garrotor.advert.parsing;

/**
 * The battery component.
 */
public final class BatteryComponent extends Component
{
  BatteryComponent(String properties)
  {
    super(properties);
  }
}
