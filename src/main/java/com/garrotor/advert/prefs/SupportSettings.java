/*
 * Reads the SDK mode, which is -1 when unset, and the partner keyword, which is null when unset.
 * Writes go through the editor class passed to the base.
 */
package com.garrotor.advert.prefs;

import android.content.Context;

/**
 * Stores support settings for internal use.
 */
public final class SupportSettings extends SettingsStore<VerveAdEditor> {

    SupportSettings(Context context) {
        super(context, VerveAdEditor.class);
    }

    public int getSdkMode() {
        return getInt("VerveAdSDK.SdkMode", -1, true);
    }

    public String getPartnerKeyword() {
        return getString("verve_sdk_partner_keyword", null, true);
    }

    @Override
    String getFileName() {
        return "VerveSupportSettings.SupportSettings";
    }

    @Override
    String getPrefsName() {
        return "nmcvxjhklas";
    }
}
