package com.garrotor.advert.demographics;

/**
 * The user's yearly household income range.
 */
public enum VWIncomeRange {
	UNKNOWN, UNDER_25K, FROM_25K_TO_50K, FROM_50K_TO_100K, OVER_100K;

	/**
	 * Maps a stored toString() back; null or anything else gives UNKNOWN.
	 */
	public static VWIncomeRange getIncomeRangeForValue(String value) {
		for (VWIncomeRange item : values()) {
			if (item.toString().equals(value)) return item;
		}
		return UNKNOWN;
	}
}
