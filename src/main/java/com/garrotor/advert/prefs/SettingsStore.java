/*
 * Base for settings stores on SharedPreferences, adding migration and legacy cleanup hooks to
 * PrefsStore. onMigrate copies entries through migrateEntries. For the store whose file name is
 * "PayloadManager.Settings" it first runs onInitialize, which empties the ten legacy
 * payload_*_settings preference files.
 */
package com.garrotor.advert.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base for the SDK's settings stores backed by {@link SharedPreferences}.
 */
abstract class SettingsStore<T extends EditorBase> extends PrefsStore<T> {

    SettingsStore(Context context, Class<? extends T> editorClass) {
        super(context, editorClass);
    }

    @Override
    protected void onMigrate(Context context,
                             SharedPreferences preferences,
                             SharedPreferences.Editor editor) {

        // the payload settings also clear the legacy payload files first
        if (getFileName().equals("PayloadManager.Settings")) {
            // Runs the cleanup before the entries are copied.
            onInitialize(context);
            migrateEntries(context, preferences, editor);
        } else {
            migrateEntries(context, preferences, editor);
        }
    }

    @Override
    protected void onInitialize(Context context) {
        // clean up legacy payload data
        clearPrefsFile(context, String.format("payload_%s_settings", "applicationDetails"));
        // The format builds names such as "payload_battery_settings".
        clearPrefsFile(context, String.format("payload_%s_settings", "battery"));
        clearPrefsFile(context, String.format("payload_%s_settings", "demographics"));
        clearPrefsFile(context, String.format("payload_%s_settings", "device"));
        clearPrefsFile(context, String.format("payload_%s_settings", "heading"));
        clearPrefsFile(context, String.format("payload_%s_settings", "integrationDetails"));
        clearPrefsFile(context, String.format("payload_%s_settings", "location"));
        clearPrefsFile(context, String.format("payload_%s_settings", "processes"));
        clearPrefsFile(context, String.format("payload_%s_settings", "sessions"));
        clearPrefsFile(context, String.format("payload_%s_settings", "settings"));
    }

    /**
     * Opens the file with MODE_PRIVATE and clears it only when it holds entries, so empty or
     * absent files get no write. apply() commits asynchronously, so the clear may not yet be on
     * disk when this returns.
     */
    private void clearPrefsFile(Context context, String name) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        if (!sharedPrefs.getAll().isEmpty()) {
            sharedPrefs.edit().clear().apply();
        }
    }
}
