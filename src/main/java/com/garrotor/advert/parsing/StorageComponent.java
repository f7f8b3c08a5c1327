package com.garrotor.advert.parsing;

/**
 * The storage component.
 */
public final class StorageComponent extends Component
{
  /**
   * Package-private, so only the parsing package builds it from properties.
   */
  StorageComponent(String properties)
  {
    super(properties);
  }
}
