package com.garrotor.advert.parsing;

/**
 * One configured component: its property string of comma separated key=value pairs.
 */
public abstract class Component
{
  private final String properties;

  Component(String properties)
  {
    this.properties = properties;
  }

  public String getProperties()
  {
    return properties;
  }

  /**
   * True when the properties say enabled=1 (or yes/true); false when they say nothing.
   */
  public boolean isEnabled()
  {
    return ParseUtils.lookupBoolean(properties, "enabled", false);
  }

  /**
   * The "interval" property in milliseconds (a bare number counts as minutes), or defaultValue.
   */
  public long getInterval(long defaultValue)
  {
    return ParseUtils.getDuration(properties, "interval", defaultValue);
  }

  @Override
  public boolean equals(Object o)
  {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Component that = (Component) o;
    return properties != null ? properties.equals(that.properties) : that.properties == null;
  }

  @Override
  public int hashCode()
  {
    return properties != null ? properties.hashCode() : 0;
  }
}
