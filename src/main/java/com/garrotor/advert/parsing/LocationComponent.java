package com.garrotor.advert.parsing;

/**
 * The location component.
 */
public final class LocationComponent extends Component
{
  /**
   * Package-private, so only the parsing package builds it from properties.
   */
  LocationComponent(String properties)
  {
    super(properties);
  }
}
