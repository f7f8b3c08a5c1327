package com.garrotor.advert.demographics;

/**
 * The user's gender.
 */
public enum VWGender {
	UNKNOWN, MALE, FEMALE, OTHER;

	/**
	 * Maps a stored toString() back; null or anything else gives UNKNOWN.
	 */
	public static VWGender getGenderForValue(String value) {
		for (VWGender item : values()) {
			if (item.toString().equals(value)) return item;
		}
		return UNKNOWN;
	}
}
