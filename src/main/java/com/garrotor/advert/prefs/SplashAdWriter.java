package com.garrotor.advert.prefs;

/** Type of {@link SplashAdEditor}. */
interface SplashAdWriter extends PrefsWriter {
}
