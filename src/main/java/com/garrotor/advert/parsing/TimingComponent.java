package com.garrotor.advert.parsing;

/**
 * The timing component.
 */
public final class TimingComponent extends Component
{
  /**
   * Package-private, so only the parsing package builds it from properties.
   */
  TimingComponent(String properties)
  {
    super(properties);
  }
}
