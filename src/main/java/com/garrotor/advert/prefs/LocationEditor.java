/*
 * Writes location fields, each encrypted, into one of two parallel key sets chosen by isDwell
 * through LocationStore.keyFor, so a dwell fix and a regular fix are kept side by side. Numeric
 * fields are stored as strings by the underlying writer and parsed back by LocationStore.
 */
package com.garrotor.advert.prefs;

public class LocationEditor extends EditorBase implements LocationWriter {
	LocationEditor(PrefsWriter writer) {
		super(writer);
	}

	public LocationEditor setProvider(String provider, boolean isDwell) {
		// For example, setProvider("gps", true) writes to LocationProxy_Dwell_LocProvider, while
		// isDwell false writes to LocationProxy_LocProvider.
		setString(LocationStore.keyFor("LocProvider", isDwell), provider, true);
		return this;
	}

	public LocationEditor setLat(String lat, boolean isDwell) {
		setString(LocationStore.keyFor("locLat", isDwell), lat, true);
		return this;
	}

	public LocationEditor setLongitude(String lon, boolean isDwell) {
		setString(LocationStore.keyFor("locLong", isDwell), lon, true);
		return this;
	}

	public LocationEditor setAccuracy(float accuracy, boolean isDwell) {
		setFloat(LocationStore.keyFor("locAccuracy", isDwell), accuracy, true);
		return this;
	}

	public LocationEditor setVerticalAccuracy(float accuracy, boolean isDwell) {
		setFloat(LocationStore.keyFor("locVerticalAccuracy", isDwell), accuracy, true);
		return this;
	}

	public LocationEditor setTime(long time, boolean isDwell) {
		setLong(LocationStore.keyFor("locTime", isDwell), time, true);
		return this;
	}

	public LocationEditor setSpeed(float speed, boolean isDwell) {
		setFloat(LocationStore.keyFor("locSpeed", isDwell), speed, true);
		return this;
	}

	public LocationEditor setBearing(float bearing, boolean isDwell) {
		setFloat(LocationStore.keyFor("locBearing", isDwell), bearing, true);
		return this;
	}

	public LocationEditor setAltitude(long altitude, boolean isDwell) {
		setLong(LocationStore.keyFor("locAltitude", isDwell), altitude, true);
		return this;
	}

	/**
	 * Only the dwell keys are cleared; the non-dwell location stays.
	 */
	public LocationEditor clearLocation() {
		// These removals are only staged; they reach storage when commit or apply is called on the
		// editor.
		remove(LocationStore.keyFor("LocProvider", true));
		remove(LocationStore.keyFor("locLat", true));
		remove(LocationStore.keyFor("locLong", true));
		remove(LocationStore.keyFor("locAccuracy", true));
		remove(LocationStore.keyFor("locVerticalAccuracy", true));
		remove(LocationStore.keyFor("locTime", true));
		remove(LocationStore.keyFor("locSpeed", true));
		remove(LocationStore.keyFor("locBearing", true));
		remove(LocationStore.keyFor("locAltitude", true));
		return this;
	}
}
