package com.garrotor.advert.parsing;

/**
 * The logger component.
 */
public final class LoggerComponent extends Component
{
  /**
   * Package-private, so only the parsing package builds it from properties.
   */
  LoggerComponent(String properties)
  {
    super(properties);
  }
}
