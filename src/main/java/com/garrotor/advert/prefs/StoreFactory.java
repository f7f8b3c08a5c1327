package com.garrotor.advert.prefs;

import android.content.Context;

/**
 * The settings stores plus the payload delivery stores.
 */
public interface StoreFactory extends SettingsFactory {
	/**
	 * PayloadSender keeps the event schedule and the fail count here.
	 */
	PayloadManagerStore getPayloadManagerStore(Context context);

	PayloadFailStore getPayloadFailStore(Context context);

	IntegrationDetailsStore getIntegrationStore(Context context);
}
