/*
 * Factory that returns the SDK's settings stores and caches each one in a weak reference. Every
 * accessor returns the cached store while it is still reachable, and otherwise builds a new one
 * and caches that. The constructor initializes EncryptionBase with the context before any store
 * can be created. The context passed to an accessor is only used when a store is built, so a
 * cached store keeps the context it was first given.
 */
package com.garrotor.advert.prefs;

import android.content.Context;

import com.garrotor.advert.payload.EncryptionBase;

import java.lang.ref.WeakReference;

abstract class SettingsRepository implements SettingsFactory {

    /**
     * Weak references let a store that nobody else holds be garbage collected. Two calls can then
     * return different instances, so callers should not count on identity across calls.
     */
    private WeakReference<SettingsStore<?>> latInfoStoreRef;
    private WeakReference<SettingsStore<?>> sessionStoreRef;
    private WeakReference<SettingsStore<?>> supportSettingsRef;
    private WeakReference<SettingsStore<?>> configSettingsRef;
    private WeakReference<SettingsStore<?>> locationStoreRef;
    private WeakReference<SettingsStore<?>> locationHandlerStoreRef;
    private WeakReference<SettingsStore<?>> advertisingIdSettingsRef;
    private WeakReference<SettingsStore<?>> adminSettingsRef;
    private WeakReference<SettingsStore<?>> demographicsSettingsRef;
    private WeakReference<SettingsStore<?>> splashAdStoreRef;

    public SettingsRepository(Context context) {
        super();
        // Runs before any accessor can build a store, so the encryption setup exists before the
        // stores are constructed.
        EncryptionBase.init(context);
    }

    /**
     * Returns null both when the store was never built (ref is null) and when it has been
     * collected (get() is null); the accessors treat the two cases the same.
     */
    private SettingsStore<?> resolveRef(WeakReference<SettingsStore<?>> ref) {
        if (ref != null && ref.get() != null) {
            return ref.get();
        }
        return null;
    }

    @Override
    public LatInfoStore latInfoStore(Context context) {
        // The cast holds because latInfoStoreRef is only ever assigned a LatInfoStore, in the line
        // below.
        LatInfoStore result = (LatInfoStore) resolveRef(latInfoStoreRef);
        if (result == null) {
            result = new LatInfoStore(context);
            // The cache is replaced only after a new store is made; a live cached store is
            // returned without touching the field.
            latInfoStoreRef = new WeakReference<SettingsStore<?>> (result);
        }
        return result;
    }

    @Override
    public SessionStore sessionStore(Context context) {
        SessionStore result = (SessionStore) resolveRef(sessionStoreRef);
        if (result == null) {
            result = new SessionStore(context);
            sessionStoreRef = new WeakReference<SettingsStore<?>> (result);
        }
        return result;
    }

    @Override
    public SupportSettings supportSettings(Context context) {
        SupportSettings result = (SupportSettings) resolveRef(supportSettingsRef);
        if (result == null) {
            result = new SupportSettings(context);
            supportSettingsRef = new WeakReference<SettingsStore<?>> (result);
        }
        return result;
    }

    @Override
    public ConfigSettings configSettings(Context context) {
        // Same lookup-or-create pattern as above; each field is written only by its own accessor,
        // so each cast matches the stored type.
        ConfigSettings result = (ConfigSettings) resolveRef(configSettingsRef);
        if (result == null) {
            result = new ConfigSettings(context);
            configSettingsRef = new WeakReference<SettingsStore<?>>(result);
        }
        return result;
    }

    @Override
    public LocationStore locationStore(Context context) {
        LocationStore result =
                (LocationStore) resolveRef(locationStoreRef);

        if (result == null) {
            result = new LocationStore(context);
            locationStoreRef = new WeakReference<SettingsStore<?>>(result);
        }
        return result;
    }

    @Override
    public LocationHandlerStore locationHandlerStore(Context context) {
        LocationHandlerStore result = (LocationHandlerStore) resolveRef(locationHandlerStoreRef);
        if (result == null) {
            result = new LocationHandlerStore(context);
            locationHandlerStoreRef = new WeakReference<SettingsStore<?>>(result);
        }
        return result;
    }

    @Override
    public AdvertisingIdSettings advertisingIdSettings(Context context) {
        AdvertisingIdSettings result = (AdvertisingIdSettings) resolveRef(advertisingIdSettingsRef);
        if (result == null) {
            result = new AdvertisingIdSettings(context);
            advertisingIdSettingsRef = new WeakReference<SettingsStore<?>>(result);
        }
        return result;
    }

    @Override
    public AdminSettings adminSettings(Context context) {
        AdminSettings result = (AdminSettings) resolveRef(adminSettingsRef);
        if (result == null) {
            result = new AdminSettings(context);
            adminSettingsRef = new WeakReference<SettingsStore<?>>(result);
        }
        return result;
    }

    @Override
    public DemographicsSettings demographicsSettings(Context context) {
        DemographicsSettings result = (DemographicsSettings) resolveRef(demographicsSettingsRef);
        if (result == null) {
            result = new DemographicsSettings(context);
            demographicsSettingsRef = new WeakReference<SettingsStore<?>>(result);
        }
        return result;
    }

    @Override
    public SplashAdStore splashAdStore(Context context) {
        SplashAdStore result =
                (SplashAdStore) resolveRef(splashAdStoreRef);

        if (result == null) {
            // Last store in the same pattern; a new accessor must use its own field, or the casts
            // in these accessors could fail.
            result = new SplashAdStore(context);
            splashAdStoreRef = new WeakReference<SettingsStore<?>>(result);
        }
        return result;
    }

}
