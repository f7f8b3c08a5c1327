package com.garrotor.advert.payload;

/**
 * Payload of the location collector.
 */
class LocationData extends SensorData {
	/**
	 * Each field name becomes its JSON key, so renaming one changes the payload.
	 */
	String latitude, longitude, altitude, accuracy, verticalAccuracy, speed, bearing, permissionLevel,
			connectionType, geocodedAddress;

	LocationData(long timestamp) {
		super(timestamp);
	}
}
