package com.garrotor.advert.prefs;

import android.content.Context;

/**
 * Hands out the SDK's settings stores.
 */
public interface SettingsFactory {
	LatInfoStore adSettings(Context context);

	SessionStore analyticsSettings(Context context);

	SupportSettings supportSettings(Context context);

	ConfigSettings configSettings(Context context);

	LocationStore privacySettings(Context context);

	LocationHandlerStore sdkSettings(Context context);

	AdvertisingIdSettings advertisingIdSettings(Context context);

	AdminSettings adminSettings(Context context);

	DemographicsSettings demographicsSettings(Context context);

	SplashAdStore userSettings(Context context);
}
