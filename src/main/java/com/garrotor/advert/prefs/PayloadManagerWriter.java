package com.garrotor.advert.prefs;

/** Type of {@link PayloadManagerEditor}. */
interface PayloadManagerWriter extends PrefsWriter {
}
