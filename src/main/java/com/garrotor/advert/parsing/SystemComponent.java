package com.garrotor.advert.parsing;

/**
 * The system component.
 */
public final class SystemComponent extends Component
{
  /**
   * Package-private, so only the parsing package builds it from properties.
   */
  SystemComponent(String properties)
  {
    super(properties);
  }
}
