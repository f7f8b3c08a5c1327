package com.garrotor.advert.parsing;

/**
 * The tracking component.
 */
public final class TrackingComponent extends Component
{
  /**
   * Package-private, so only the parsing package builds it from properties.
   */
  TrackingComponent(String properties)
  {
    super(properties);
  }
}
