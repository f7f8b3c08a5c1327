package com.garrotor.advert.prefs;

/** Type of {@link IntegrationDetailsEditor}. */
interface IntegrationDetailsWriter extends PrefsWriter {
}
