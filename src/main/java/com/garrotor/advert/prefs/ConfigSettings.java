/*
 * Reads the configuration result key and last config call time, and hands out a per-day sequence
 * id. nextSequenceId reads the "dayOfYear;id" text that ConfigEditor stores, returns that id and
 * writes id plus one back through the editor. When the stored day differs from today, or nothing
 * is stored yet, it returns 1 and stores 2.
 */
package com.garrotor.advert.prefs;

import android.content.Context;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stores configuration request settings.
 */
public final class ConfigSettings extends SettingsStore<ConfigEditor> {

    ConfigSettings(Context context) {
        super(context, ConfigEditor.class);
    }

    public boolean hasResultKey() {
        return contains("ConfigurationRequest.Settings.ResultKey");
    }

    /**
     * The stored configuration result key.
     */
    public String getResultKey() {
        return getString("ConfigurationRequest.Settings.ResultKey", null, true);
    }

    /**
     * Returns today's sequence id and stores the next one; the stored value is "dayOfYear;id".
     */
    public int nextSequenceId(Context context) {
        // No stored value yet: this call gets 1 and the next call on the same day gets 2.
        String sequenceId = getString("ConfigurationRequest.Settings.SequenceIdInfo", null, true);
        if (sequenceId == null) {
            getWrapper(context).setSequenceId(2).apply();
            return 1;
        }

        String[] splat = sequenceId.split(";");
        // Text without exactly one ';' returns 1 and writes nothing back.
        if (splat.length != 2) {
            return 1;
        }
        try {
            int dayOfTheYear = Integer.parseInt(splat[0]);
            // Only the day of year is compared, so the counter continues only while that day
            // number matches; stored "40;3" on day 40 returns 3 and stores "40;4".
            if (dayOfTheYear == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
                int sequenceNumber = Integer.parseInt(splat[1]);
                getWrapper(context).setSequenceId(sequenceNumber + 1).apply();
                return sequenceNumber;
            } else {
                getWrapper(context).setSequenceId(2).apply();
                return 1;
            }
        } catch (Exception e) {
            // Non-numeric parts return 1 and leave the stored text as it was.
            return 1;
        }
    }

    /**
     * Locale.US keeps the digits ASCII so Integer.parseInt can read them back.
     */
    static String formatSequenceInfo(int sequenceId) {
        return String.format(
                Locale.US,
                "%d;%d",
                Calendar.getInstance().get(Calendar.DAY_OF_YEAR),
                sequenceId);
    }

    public long getLastConfigCall() {

        // Returns 0 when no call time has been stored.
        return getLong("ConfigurationRequest.LastConfigCall", 0, true);
    }

    @Override
    String getFileName() {
        return "ConfigurationRequest.Settings";
    }

    @Override
    String getPrefsName() {
        return "kldwfi34562";
    }
}
