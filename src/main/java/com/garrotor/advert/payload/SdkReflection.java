package com.garrotor.advert.payload;

import android.content.Context;

import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.internal.InternalUtils;
import com.garrotor.advert.prefs.CachedStoreProvider;
import com.garrotor.advert.prefs.StoreFactory;

/**
 * Hands the SDK's shared parts to the collectors and the queue.
 */
public final class SdkReflection {
	/**
	 * Both fields are guarded by the class lock that getSdkManager holds.
	 */
	private static Context applicationContext;
	private static StoreFactory sdkManager;

	private SdkReflection() {
	}

	/**
	 * The SDK's stores: one CachedStoreProvider on the application context, made on the first call
	 * and kept while the application context stays the same (a new one, as each test under
	 * Robolectric has, gets its own). The context also goes to {@link InternalUtils#setApplicationContext}.
	 */
	public static synchronized StoreFactory getSdkManager(Context context) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// This is an identity check: a different application context object gets a fresh provider,
		// and holders of the old one keep the old one.
		if (sdkManager == null || appContext != applicationContext) {
			applicationContext = appContext;
			InternalUtils.setApplicationContext(appContext);
			sdkManager = new CachedStoreProvider(appContext);
		}
		return sdkManager;
	}

	public static VerveAdSDK getSdkConfig() {
		return VerveAdSDK.instance();
	}
}
