package com.garrotor.advert.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.garrotor.advert.permissions.PermissionChecker;

/**
 * Reads the device's last known location.
 */
public final class LocationProvider {
	private LocationProvider() {
	}

	/**
	 * The newest last-known location over all providers, or null without a location permission or
	 * without any fix.
	 */
	public static Location getLocation(Context context) {
		if (!PermissionChecker.hasFullPermissions(context) && !PermissionChecker.hasPartialPermissions(context)) {
			return null;
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		Location newest = null;
		for (String provider : manager.getProviders(false)) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (newest == null || location.getTime() > newest.getTime())) {
					newest = location;
				}
			} catch (SecurityException | IllegalArgumentException ignored) {
			}
		}
		return newest;
	}
}
