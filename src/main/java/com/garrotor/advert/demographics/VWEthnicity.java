package com.garrotor.advert.demographics;

/**
 * The user's ethnicity.
 */
public enum VWEthnicity {
	UNKNOWN, ASIAN, BLACK, HISPANIC, WHITE, OTHER;

	/**
	 * Maps a stored toString() back; null or anything else gives UNKNOWN.
	 */
	public static VWEthnicity getEthnicityForValue(String value) {
		for (VWEthnicity item : values()) {
			if (item.toString().equals(value)) return item;
		}
		return UNKNOWN;
	}
}
