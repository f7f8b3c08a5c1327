package com.garrotor.advert.prefs;

/** Type of {@link LatInfoEditor}. */
interface LatInfoWriter extends PrefsWriter {
}
