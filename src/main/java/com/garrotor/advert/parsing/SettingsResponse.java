package com.garrotor.advert.parsing;

/**
 * Which fields the settings collector sends.
 */
public final class SettingsResponse extends CollectorConfig
{
  /**
   * Must stay public with exactly this signature, since PayloadSender finds it through
   * getConstructor(Component.class).
   */
  public SettingsResponse(Component component)
  {
    super(component);
  }

  /**
   * Each flag key must match the component's property name.
   */
  public boolean collectTimeZone()
  {
    return flag("timezone");
  }

  public boolean collectLocationMode()
  {
    return flag("locationmode");
  }

  public boolean collectLanguage()
  {
    return flag("language");
  }

  public boolean collectInternalFlag()
  {
    return flag("internalflag");
  }

  public boolean collectExtendedPermissions()
  {
    return flag("extendedpermissions");
  }

  public boolean collectPermissionLevel()
  {
    return flag("permissionlevel");
  }

  public boolean collectCountry()
  {
    return flag("country");
  }
}
