/*
 * Hands out the payload-manager, payload-fail and integration-details stores, building each on
 * first request and keeping it only through a WeakReference. While a caller still holds a store,
 * later calls return that same instance. Once it has been collected, the next call builds a fresh
 * one from the Context passed in, which reruns that store's constructor.
 */
package com.garrotor.advert.prefs;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class CachedStoreProvider extends SettingsRepository implements StoreFactory {
	private WeakReference<SettingsStore<?>> payloadManagerRef;
	private WeakReference<SettingsStore<?>> integrationRef;
	private WeakReference<SettingsStore<?>> payloadFailRef;

	public CachedStoreProvider(Context context) {
		super(context);
	}

	/**
	 * Yields null both when the reference was never set and when its store has been collected, so
	 * callers treat either case as a cache miss.
	 */
	private SettingsStore<?> resolveRef(WeakReference<SettingsStore<?>> ref) {
		return (ref == null || ref.get() == null) ? null : ref.get();
	}

	@Override
	public PayloadManagerStore getPayloadManagerStore(Context context) {
		// The cast holds because only this getter assigns payloadManagerRef, and it stores a
		// PayloadManagerStore.
		PayloadManagerStore store = (PayloadManagerStore) resolveRef(payloadManagerRef);
		if (store == null) {
			store = new PayloadManagerStore(context);
			payloadManagerRef = new WeakReference<SettingsStore<?>>(store);
		}
		return store;
	}

	@Override
	public PayloadFailStore getPayloadFailStore(Context context) {
		PayloadFailStore store = (PayloadFailStore) resolveRef(payloadFailRef);
		if (store == null) {
			store = new PayloadFailStore(context);
			payloadFailRef = new WeakReference<SettingsStore<?>>(store);
		}
		return store;
	}

	@Override
	public IntegrationDetailsStore getIntegrationStore(Context context) {
		IntegrationDetailsStore store = (IntegrationDetailsStore) resolveRef(integrationRef);
		if (store == null) {
			store = new IntegrationDetailsStore(context);
			integrationRef = new WeakReference<SettingsStore<?>>(store);
		}
		return store;
	}
}
