/*
 * Reads the last-shown splash ad time written by SplashAdEditor, giving 0 when none is stored or
 * it cannot be read.
 */
package com.garrotor.advert.prefs;

import android.content.Context;

public final class SplashAdStore extends SettingsStore<SplashAdEditor> {
	SplashAdStore(Context context) {
		super(context, SplashAdEditor.class);
	}

	public long getLastShown() {
		return getLong("splashad_last", 0L, true);
	}

	@Override
	String getFileName() {
		return "SplashAd";
	}

	@Override
	String getPrefsName() {
		return "yuiweggfasdf";
	}
}
