package com.garrotor.advert.parsing;

/**
 * The cache component.
 */
public final class CacheComponent extends Component
{
  CacheComponent(String properties)
  {
    super(properties);
  }
}
