package com.garrotor.advert.prefs;

import android.content.Context;

/**
 * Hands out the SDK's settings stores.
 */
public interface SettingsFactory {
	/**
	 * SdkReflection hands out a CachedStoreProvider as the StoreFactory, so that class answers
	 * these lookups.
	 */
	LatInfoStore latInfoStore(Context context);

	SessionStore sessionStore(Context context);

	SupportSettings supportSettings(Context context);

	ConfigSettings configSettings(Context context);

	LocationStore locationStore(Context context);

	LocationHandlerStore locationHandlerStore(Context context);

	AdvertisingIdSettings advertisingIdSettings(Context context);

	AdminSettings adminSettings(Context context);

	DemographicsSettings demographicsSettings(Context context);

	SplashAdStore splashAdStore(Context context);
}
