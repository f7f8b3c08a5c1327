package com.garrotor.advert.payload;

/**
 * One interest of the demographics payload.
 */
class DemographicEntry {
	final String key;
	final String value;

	/**
	 * Sent under "key" and "value"; a null field leaves its member out.
	 */
	DemographicEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
