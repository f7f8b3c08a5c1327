/*
 * Reads the values LatInfoEditor writes. It falls back to false for the flag, and to an empty
 * string for source and device id, when nothing is stored or decryption fails.
 */
package com.garrotor.advert.prefs;

import android.content.Context;

public final class LatInfoStore extends SettingsStore<LatInfoEditor> {
	LatInfoStore(Context context) {
		super(context, LatInfoEditor.class);
	}

	public boolean isEnabled() {
		return getBoolean("LatEnabled", false, true);
	}

	public String getSource() {
		return getString("LatSource", "", true);
	}

	public String getDeviceId() {
		return getString("LatDeviceId", "", true);
	}

	@Override
	String getFileName() {
		return "Settings.LatInfo";
	}

	@Override
	String getPrefsName() {
		return "jklsdaf789";
	}
}
