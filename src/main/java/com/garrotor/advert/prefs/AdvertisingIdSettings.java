package com.garrotor.advert.prefs;

import android.content.Context;

/**
 * This class is used to store and retrieve information about Advertising Id
 */
public final class AdvertisingIdSettings extends SettingsStore<AdvertisingIdEditor> {

    AdvertisingIdSettings(Context context) {
        super(context, AdvertisingIdEditor.class);
    }

    public String getAdvertisingId() {
        // Returns the stored advertising id, or null if none was ever written; after a reset it is
        // "".
        return getString("g_id", null, true);
    }

    /**
     * Whether or not Limit Ad Tracking is enabled
     */
    public boolean isLimitAdTracking() {
        return getBoolean("g_isLAT", false, true);
    }

    /**
     * Stored ad notifications, or an empty string if none are stored.
     */
    public String getAdNotifications() {
        return getString("ad_notifications", "", true);
    }

    public boolean hasAdNotifications() {
        // True once any value was written, including an empty string, even though the getter
        // returns "" either way.
        return contains("ad_notifications");
    }
    
    @Override
    String getFileName() {
        return "verveapi";
    }

    @Override
    String getPrefsName() {
        return "hjsdgfhjk89";
    }

}
