package com.garrotor.advert.parsing;

/**
 * Which fields the app details collector sends.
 */
public final class AdRequestParams extends CollectorConfig
{
  public AdRequestParams(Component component)
  {
    super(component);
  }

  public boolean collectPermissions()
  {
    return flag("permissions");
  }

  public boolean collectAppState()
  {
    return flag("appstate");
  }
}
