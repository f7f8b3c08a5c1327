package com.garrotor.advert.parsing;

/**
 * The sensors component.
 */
public final class SensorsComponent extends Component
{
  /**
   * Package-private, so only the parsing package builds it from properties.
   */
  SensorsComponent(String properties)
  {
    super(properties);
  }
}
