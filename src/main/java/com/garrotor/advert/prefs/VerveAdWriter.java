package com.garrotor.advert.prefs;

/** Type of {@link VerveAdEditor}. */
interface VerveAdWriter extends PrefsWriter {
}
