package com.garrotor.advert.prefs;

/** Type of {@link LocationHandlerEditor}. */
interface LocationHandlerWriter extends PrefsWriter {
}
