package com.garrotor.advert.demographics;

/**
 * The user's age range.
 */
public enum VWAgeRange {
	UNKNOWN, AGE_18_24, AGE_25_34, AGE_35_44, AGE_45_54, AGE_55_64, AGE_65_PLUS;

	/**
	 * Maps a stored toString() back; null or anything else gives UNKNOWN.
	 */
	public static VWAgeRange getAgeRangeForValue(String value) {
		for (VWAgeRange item : values()) {
			if (item.toString().equals(value)) return item;
		}
		return UNKNOWN;
	}
}
