/*
 * Reads the admin diagnostics endpoint from its own preferences store and returns null when none
 * is stored; the two name overrides below pick that store.
 */
package com.garrotor.advert.prefs;

import android.content.Context;

/**
 * Stores admin settings.
 */
public final class AdminSettings extends SettingsStore<AdminEditor> {

    AdminSettings(Context context) {
        super(context, AdminEditor.class);
    }

    public String getAdminDiagnosticsEndpoint() {
        return getString("Admin_AdminDiagnosticsEndpoint", null, true);
    }

    @Override
    String getFileName() {
        return "Admin";
    }

    @Override
    String getPrefsName() {
        return "nmcvnm908";
    }
}
