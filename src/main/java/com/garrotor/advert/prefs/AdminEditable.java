package com.garrotor.advert.prefs;

/** Type of {@link AdminEditor}. */
interface AdminEditable extends PrefsWriter {
}
