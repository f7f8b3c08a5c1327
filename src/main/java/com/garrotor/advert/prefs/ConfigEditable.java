package com.garrotor.advert.prefs;

/** Type of {@link ConfigEditor}. */
interface ConfigEditable extends PrefsWriter {
}
