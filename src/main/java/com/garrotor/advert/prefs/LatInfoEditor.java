/*
 * Writes the LAT enabled flag, source and device id, each encrypted, under fixed keys that
 * LatInfoStore reads back.
 */
package com.garrotor.advert.prefs;

public class LatInfoEditor extends EditorBase implements LatInfoWriter {
	LatInfoEditor(PrefsWriter writer) {
		super(writer);
	}

	public LatInfoEditor setEnabled(boolean enabled) {
		setBoolean("LatEnabled", enabled, true);
		return this;
	}

	public LatInfoEditor setSource(String source) {
		setString("LatSource", source, true);
		return this;
	}

	public LatInfoEditor setDeviceId(String deviceId) {
		setString("LatDeviceId", deviceId, true);
		return this;
	}
}
