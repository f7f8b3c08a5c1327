package com.garrotor.advert.parsing;

/**
 * The audio component.
 */
public final class AudioComponent extends Component
{
  AudioComponent(String properties)
  {
    super(properties);
  }
}
