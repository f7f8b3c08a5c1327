package com.garrotor.advert.prefs;

/** Type of {@link DemographicsEditor}. */
interface DemographicsEditable extends PrefsWriter {
}
