package com.garrotor.advert.parsing;

/**
 * The consent component.
 */
public final class ConsentComponent extends Component
{
  ConsentComponent(String properties)
  {
    super(properties);
  }
}
