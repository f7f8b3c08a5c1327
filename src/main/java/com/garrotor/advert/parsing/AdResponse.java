package com.garrotor.advert.parsing;

/**
 * The session component.
 */
public final class AdResponse extends Component
{
  AdResponse(String properties)
  {
    super(properties);
  }
}
