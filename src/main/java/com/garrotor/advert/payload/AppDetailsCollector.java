/*
 * Builds an app-details payload holding a permission bitmask and an "on", "off" or "paused" state,
 * each filled only when the config asks for it and set to "N/A" otherwise. The state comes from an
 * SDK state holder reached through SdkReflection. When that holder reports -1, the mode flag from
 * the settings store is used instead. The shared static lock, id, source name, token and component
 * and response classes are handed to the AbstractCollector base through overrides.
 */
package com.garrotor.advert.payload;

import android.Manifest;
import android.content.Context;

import com.garrotor.advert.parsing.AdRequestParams;
import com.garrotor.advert.parsing.CacheComponent;
import com.garrotor.advert.permissions.PermissionChecker;
import com.garrotor.advert.prefs.StoreFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * App details collector
 */
class AppDetailsCollector extends AbstractCollector<AdRequestParams> {
	/**
	 * Static, so every instance of this collector returns the same lock from getLock.
	 */
	private static final ReentrantLock LOCK = new ReentrantLock();

	AppDetailsCollector() {
	}

	AppDetailsCollector(Context context, long timestamp, AdRequestParams config) {
		super(context, timestamp, config);
	}

	@Override
	protected SensorData buildPayload() {
		AppDetailsData appDetailsData = new AppDetailsData(timestamp);
		appDetailsData.permissionBitmask = config.collectPermissions() ? getPermissionBitmask() : "N/A";
		appDetailsData.appState = config.collectAppState() ? getAppState() : "N/A";
		return appDetailsData;
	}

	private String getAppState() {
		int state = getCurrentState();
		// The stored flag is read on every call but only used when the live state is -1. For
		// example, live -1 and stored 0 give "off".
		int storedFlag = getStoredFlag(context);
		if (state == -1) {
			state = storedFlag;
		}

		// Any value other than 1 or 0 maps to "paused", including -1 when both the live state and
		// the store are unavailable.
		if (state == 1) {
			return "on";
		} else if (state == 0) {
			return "off";
		} else {
			return "paused";
		}
	}

	@Override
	Class getComponentClass() {
		return CacheComponent.class;
	}

	@Override
	Class getResponseClass() {
		return AdRequestParams.class;
	}

	@Override
	protected ReentrantLock getLock() {
		return LOCK;
	}

	@Override
	public int getId() {
		return 2006;
	}

	@Override
	protected String getSourceName() {
		return "applicationDetails";
	}

	@Override
	String getToken() {
		return "hjklaasd789";
	}

	String getPermissionBitmask() {
		Map<String, Integer> permissionMap = new HashMap<String, Integer>();
		permissionMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, 1);
		permissionMap.put(Manifest.permission.ACCESS_FINE_LOCATION, 2);
		permissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
		permissionMap.put(Manifest.permission.RECEIVE_BOOT_COMPLETED, 8);
		permissionMap.put(Manifest.permission.ACCESS_WIFI_STATE, 16);
		permissionMap.put(Manifest.permission.WAKE_LOCK, 32);
		permissionMap.put(Manifest.permission.ACCESS_NETWORK_STATE, 64);
		permissionMap.put(Manifest.permission.BATTERY_STATS, 512);

		int bitmask = 0;

		// Granted values are OR'd, so the result is their sum. Coarse (1), fine (2) and network
		// state (64) give "67", and no grants give "0". HashMap iteration order does not matter
		// because OR is order-independent.
		for (Map.Entry<String, Integer> permission : permissionMap.entrySet()) {
			if (PermissionChecker.isGranted(context, permission.getKey())) {
				bitmask |= permission.getValue();
			}
		}
		return String.valueOf(bitmask);
	}

	int getStoredFlag(Context context) {
		// Returns -1 when no store factory is available, which getAppState treats as an unknown
		// state.
		StoreFactory factory = SdkReflection.getSdkManager(context);
		if (factory != null) {
			return factory.supportSettings(context).getSdkMode();
		}
		return -1;
	}

	int getCurrentState() {
		return SdkReflection.getSdkConfig().getStateHolder().getState();
	}
}
