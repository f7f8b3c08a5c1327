package com.garrotor.advert.demographics;

/**
 * The user's highest education.
 */
public enum VWEducation {
	UNKNOWN, HIGH_SCHOOL, COLLEGE, BACHELORS, GRADUATE;

	/**
	 * Maps a stored toString() back; null or anything else gives UNKNOWN.
	 */
	public static VWEducation getEducationForValue(String value) {
		for (VWEducation item : values()) {
			if (item.toString().equals(value)) return item;
		}
		return UNKNOWN;
	}
}
