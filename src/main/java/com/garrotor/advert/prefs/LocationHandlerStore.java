/*
 * Reads the dwell flag and Fibonacci value written by LocationHandlerEditor. A missing,
 * undecryptable or unparsable value yields false or 0 respectively.
 */
package com.garrotor.advert.prefs;

import android.content.Context;

public final class LocationHandlerStore extends SettingsStore<LocationHandlerEditor> {
	LocationHandlerStore(Context context) {
		super(context, LocationHandlerEditor.class);
	}

	public boolean isDwell() {
		return getBoolean("DwellValue", false, true);
	}

	public int getFibonacci() {
		return getInt("FibonacciValue", 0, true);
	}

	@Override
	String getFileName() {
		return "LocationHandler.Settings";
	}

	@Override
	String getPrefsName() {
		return "opewqrithj9";
	}
}
