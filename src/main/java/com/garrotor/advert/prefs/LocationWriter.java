package com.garrotor.advert.prefs;

/** Type of {@link LocationEditor}. */
interface LocationWriter extends PrefsWriter {
}
