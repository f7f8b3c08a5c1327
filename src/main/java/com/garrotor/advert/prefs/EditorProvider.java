package com.garrotor.advert.prefs;

/** Type of {@link AdvertisingIdEditor}. */
interface EditorProvider extends PrefsWriter {
}
