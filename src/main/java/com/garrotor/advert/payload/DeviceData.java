package com.garrotor.advert.payload;

/**
 * Payload of the device collector.
 */
class DeviceData extends SensorData {
	/**
	 * Each field name becomes its JSON key, so renaming one changes the payload.
	 */
	String multipleStorage, dataFreeSpaceMb, externalFreeSpaceMb, osVersion, deviceModel, gmsVersion,
			networkOperator;

	DeviceData(long timestamp) {
		super(timestamp);
	}
}
