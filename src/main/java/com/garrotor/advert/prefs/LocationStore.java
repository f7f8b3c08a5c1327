/*
 * Reads back the location fields LocationEditor writes, with isDwell selecting the dwell or the
 * regular key set. Missing entries give defaults: provider Storage, latitude and longitude "0",
 * and zero for the numeric fields.
 */
package com.garrotor.advert.prefs;

import android.content.Context;

public final class LocationStore extends SettingsStore<LocationEditor> {
	LocationStore(Context context) {
		super(context, LocationEditor.class);
	}

	public String getProvider(boolean isDwell) {
		return getString(keyFor("LocProvider", isDwell), "Storage", true);
	}

	public String getLat(boolean isDwell) {
		return getString(keyFor("locLat", isDwell), "0", true);
	}

	public String getLongitude(boolean isDwell) {
		return getString(keyFor("locLong", isDwell), "0", true);
	}

	/**
	 * Checks for the encoded key rather than reading the value, so a stored "0" longitude can be
	 * told apart from an absent one, which getLongitude reports the same way.
	 */
	public boolean hasLongitude(boolean isDwell) {
		return contains(keyFor("locLong", isDwell));
	}

	public float getAccuracy(boolean isDwell) {
		return getFloat(keyFor("locAccuracy", isDwell), 0f, true);
	}

	public float getVerticalAccuracy(boolean isDwell) {
		return getFloat(keyFor("locVerticalAccuracy", isDwell), 0f, true);
	}

	public long getTime(boolean isDwell) {
		return getLong(keyFor("locTime", isDwell), 0L, true);
	}

	public float getSpeed(boolean isDwell) {
		return getFloat(keyFor("locSpeed", isDwell), 0f, true);
	}

	public float getBearing(boolean isDwell) {
		return getFloat(keyFor("locBearing", isDwell), 0f, true);
	}

	public long getAltitude(boolean isDwell) {
		return getLong(keyFor("locAltitude", isDwell), 0L, true);
	}

	/**
	 * Shared with LocationEditor so reads and writes build identical keys: LocationProxy_Dwell_ or
	 * LocationProxy_ followed by the field name.
	 */
	static String keyFor(String key, boolean isDwell) {
		return (isDwell ? "LocationProxy_Dwell_" : "LocationProxy_") + key;
	}

	@Override
	String getFileName() {
		return "verveapiloc";
	}

	@Override
	String getPrefsName() {
		return "asgnhbd789sa";
	}
}
