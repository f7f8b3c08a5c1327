/*
 * Builds a location payload from the location known to LocationProvider. It reports coordinates,
 * altitude, accuracy, speed, bearing, permission level, connection type and optionally a
 * reverse-geocoded address, each behind its config flag. When geocoding is enabled it starts a
 * lookup and sleeps one second, and the callback keeps any successful address in a field that is
 * read when the payload is filled. With no known location it returns null instead of a payload.
 * The lock, an id of -1, the source name, token and class hooks are supplied to AbstractCollector.
 */
package com.garrotor.advert.payload;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.garrotor.advert.internal.InternalUtils;
import com.garrotor.advert.location.LocationProvider;
import com.garrotor.advert.parsing.AdSettings;
import com.garrotor.advert.parsing.DeviceInfoComponent;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Collector for location data
 */
class LocationCollector extends AbstractCollector<AdSettings> {
	private static final ReentrantLock LOCK = new ReentrantLock();

	/**
	 * Holds the last successful address across calls on this instance and starts as "N/A". It is
	 * volatile so a write from the geocoder callback, if made on another thread, is visible to the
	 * builder.
	 */
	private volatile String lastGeocodedAddress = "N/A";

	LocationCollector(Context context, long timestamp, AdSettings config) {
		super(context, timestamp, config);
	}

	/**
	 * Returns the {@link com.garrotor.advert.payload.SensorData} for the current location, or null when no location is known
	 */
	@Override
	protected SensorData buildPayload() {
		final Location location = LocationProvider.getLocation(context);
		if (location != null) {
			if (config.collectGeocodedAddress()) {
				try {
					ReverseGeocoder.Callback callback = new ReverseGeocoder.Callback() {
						@Override
						public void onResult(boolean success, String address) {
							if (success) {
								lastGeocodedAddress = address;
							}
						}
					};
					ReverseGeocoder.reverseGeocode(context, location.getLatitude(), location.getLongitude(), callback, this);
					// The one-second wait gives the lookup time to answer. A failed lookup leaves
					// the previous address in place. Interruption or any other exception is
					// swallowed and the payload is still built.
					Thread.sleep(1000);
				} catch (Exception ignored) {
				}
			}

			LocationData locationData = new LocationData(timestamp);
			locationData.latitude = config.collectLatitude() ? String.valueOf(location.getLatitude()) : "N/A";
			locationData.longitude = config.collectLongitude() ? String.valueOf(location.getLongitude()) : "N/A";
			locationData.altitude = config.collectAltitude() ? String.valueOf(location.getAltitude()) : "N/A";
			locationData.accuracy = config.collectAccuracy() ? String.valueOf(location.getAccuracy()) : "N/A";
			// getVerticalAccuracyMeters needs API 26, so older devices report "N/A" whatever the
			// flag says.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				locationData.verticalAccuracy = config.collectVerticalAccuracy() ? String.valueOf(location.getVerticalAccuracyMeters()) : "N/A";
			} else {
				locationData.verticalAccuracy = "N/A";
			}
			locationData.speed = config.collectSpeed() ? String.valueOf(location.getSpeed()) : "N/A";
			locationData.bearing = config.collectBearing() ? String.valueOf(location.getBearing()) : "N/A";
			locationData.permissionLevel = config.collectPermissionLevel() ? getPermissionLevel() : "N/A";
			locationData.connectionType = config.collectConnectionType() ? getConnectionType() : "N/A";
			locationData.geocodedAddress = config.collectGeocodedAddress() ? lastGeocodedAddress : "N/A";
			return locationData;
		}

		return null;
	}

	@Override
	Class getComponentClass() {
		return DeviceInfoComponent.class;
	}

	@Override
	Class getResponseClass() {
		return AdSettings.class;
	}

	@Override
	protected ReentrantLock getLock() {
		return LOCK;
	}

	@Override
	public int getId() {
		return -1;
	}

	@Override
	protected String getSourceName() {
		return "location";
	}

	@Override
	String getToken() {
		return "iogbd78090s";
	}

	/**
	 * Reports the granted location permission: 'f' for fine, 'c' for coarse
	 */
	String getPermissionLevel() {
		boolean finePermission = InternalUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
		boolean coarsePermission = InternalUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);

		// Fine wins because it is checked first. With neither permission the result is "N/A".
		if (finePermission) return "f"; // fine permission
		if (coarsePermission) return "c";   // coarse permission

		return "N/A";
	}

	String getConnectionType() {
		int networkType = InternalUtils.getNetworkType(context);

		// 2 maps to "c", 1 to "w" and 0 to "x". -1 and any other value give "N/A".
		if (networkType == -1) {
			return "N/A";
		}

		switch (networkType) {
			case 2:
				return "c";
			case 1:
				return "w";
			case 0:
				return "x";
		}

		return "N/A";
	}

	static void deleteCachedFile(Context context) {
		// The file name is the same string that getToken returns. The file is deleted only if it
		// exists in the files directory.
		File file = new File(InternalUtils.getFilesDirectory(context), "iogbd78090s");
		if (file.exists()) {
			file.delete();
		}
	}
}
