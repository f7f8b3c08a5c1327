package com.garrotor.advert.parsing;

/**
 * The reporter component.
 */
public final class ReporterComponent extends Component
{
  /**
   * Package-private, so only the parsing package builds it from properties.
   */
  ReporterComponent(String properties)
  {
    super(properties);
  }
}
