package com.garrotor.advert.prefs;

/** Type of {@link SessionEditor}. */
interface SessionWriter extends PrefsWriter {
}
