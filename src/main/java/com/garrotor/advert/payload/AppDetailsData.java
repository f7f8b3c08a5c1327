package com.garrotor.advert.payload;

/**
 * Payload of the application details collector.
 */
class AppDetailsData extends SensorData {
	/**
	 * Each field name becomes its JSON key, so renaming one changes the payload.
	 */
	String permissionBitmask, appState;

	AppDetailsData(long timestamp) {
		super(timestamp);
	}
}
