package com.garrotor.advert.demographics;

/**
 * The user's marital status.
 */
public enum VWMaritalStatus {
	UNKNOWN, SINGLE, MARRIED, DIVORCED, WIDOWED;

	/**
	 * Maps a stored toString() back; null or anything else gives UNKNOWN.
	 */
	public static VWMaritalStatus getMaritalStatusForValue(String value) {
		for (VWMaritalStatus item : values()) {
			if (item.toString().equals(value)) return item;
		}
		return UNKNOWN;
	}
}
