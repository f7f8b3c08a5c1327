package com.garrotor.advert.parsing;

/**
 * Base of the collectors' configs: collectX() reads the key "x" (lower case) of the component's
 * properties; a field is collected unless its key says otherwise.
 */
abstract class CollectorConfig
{
  private final String properties;

  CollectorConfig(Component component)
  {
    properties = component.getProperties();
  }

  boolean flag(String key)
  {
    return ParseUtils.lookupBoolean(properties, key, true);
  }
}
