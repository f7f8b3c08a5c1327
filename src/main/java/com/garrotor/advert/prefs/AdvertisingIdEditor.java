/*
 * Chained setters write the advertising id, the limit-ad-tracking flag and ad notifications, each
 * returning this editor. Reset, which clear also delegates to, blanks the id and the flag but
 * leaves ad notifications untouched.
 */
package com.garrotor.advert.prefs;

public class AdvertisingIdEditor extends EditorBase implements EditorProvider {
    AdvertisingIdEditor(PrefsWriter writer) {
        super(writer);
    }

    public AdvertisingIdEditor setAdvertisingId(String id) {
        setString("g_id", id, true);
        return this;
    }

    public AdvertisingIdEditor setLimitAdTracking(boolean limitAdTracking) {
        setBoolean("g_isLAT", limitAdTracking, true);
        return this;
    }

    public AdvertisingIdEditor setAdNotifications(String adNotifications) {
        setString("ad_notifications", adNotifications, true);
        return this;
    }

    /**
     * Writes an empty string and false rather than removing the keys.
     */
    public AdvertisingIdEditor reset() {
        setAdvertisingId("");
        setLimitAdTracking(false);
        return this;
    }

    @Override
    public PrefsWriter clear() {
        return reset();
    }
}
