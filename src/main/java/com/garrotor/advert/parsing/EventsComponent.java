package com.garrotor.advert.parsing;

/**
 * The events component.
 */
public final class EventsComponent extends Component
{
  /**
   * Package-private, so only the parsing package builds it from properties.
   */
  EventsComponent(String properties)
  {
    super(properties);
  }
}
