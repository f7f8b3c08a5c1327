package com.garrotor.advert.payload;

/**
 * Payload of the battery collector.
 */
class BatteryData extends SensorData {
	/**
	 * Each field name becomes its JSON key, so renaming one changes the payload.
	 */
	String status, level, powerSaveMode;

	BatteryData(long timestamp) {
		super(timestamp);
	}
}
