package com.garrotor.advert.prefs;

/** Type of {@link PayloadFailEditor}. */
interface PayloadFailWriter extends PrefsWriter {
}
