package com.garrotor.advert.parsing;

/**
 * Which fields the location collector sends.
 */
public final class AdSettings extends CollectorConfig
{
  public AdSettings(Component component)
  {
    super(component);
  }

  public boolean collectGeocodedAddress()
  {
    return flag("geocodedaddress");
  }

  public boolean collectLatitude()
  {
    return flag("latitude");
  }

  public boolean collectLongitude()
  {
    return flag("longitude");
  }

  public boolean collectAltitude()
  {
    return flag("altitude");
  }

  public boolean collectAccuracy()
  {
    return flag("accuracy");
  }

  public boolean collectVerticalAccuracy()
  {
    return flag("verticalaccuracy");
  }

  public boolean collectSpeed()
  {
    return flag("speed");
  }

  public boolean collectBearing()
  {
    return flag("bearing");
  }

  public boolean collectPermissionLevel()
  {
    return flag("permissionlevel");
  }

  public boolean collectConnectionType()
  {
    return flag("connectiontype");
  }
}
