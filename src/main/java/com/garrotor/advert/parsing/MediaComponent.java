package com.garrotor.advert.parsing;

/**
 * The media component.
 */
public final class MediaComponent extends Component
{
  /**
   * Package-private, so only the parsing package builds it from properties.
   */
  MediaComponent(String properties)
  {
    super(properties);
  }
}
