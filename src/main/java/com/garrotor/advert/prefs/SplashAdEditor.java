/*
 * Writes, encrypted, the time the splash ad was last shown and the flag recording a pause for the
 * splash ad.
 */
package com.garrotor.advert.prefs;

public class SplashAdEditor extends EditorBase implements SplashAdWriter {
	SplashAdEditor(PrefsWriter writer) {
		super(writer);
	}

	public SplashAdEditor setLastShown(long value) {
		setLong("splashad_last", value, true);
		return this;
	}

	public SplashAdEditor setPausedForSplashAd(boolean value) {
		setBoolean("SplashAdActivity.PausedForSplashAd", value, true);
		return this;
	}
}
