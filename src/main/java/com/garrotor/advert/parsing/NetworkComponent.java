package com.garrotor.advert.parsing;

/**
 * The network component.
 */
public final class NetworkComponent extends Component
{
  /**
   * Package-private, so only the parsing package builds it from properties.
   */
  NetworkComponent(String properties)
  {
    super(properties);
  }
}
