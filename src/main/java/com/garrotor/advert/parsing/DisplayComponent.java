package com.garrotor.advert.parsing;

/**
 * The display component.
 */
public final class DisplayComponent extends Component
{
  DisplayComponent(String properties)
  {
    super(properties);
  }
}
