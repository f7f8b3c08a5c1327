package com.garrotor.advert.payload;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.Locale;

/**
 * Looks up the address of a position on a background thread.
 */
final class ReverseGeocoder {
	interface Callback {
		void onResult(boolean success, String address);
	}

	private ReverseGeocoder() {
	}

	/**
	 * Calls back on the lookup thread: success with the first address line, or false with null when
	 * there is no geocoder, no address or the lookup fails. The thread is named after requester.
	 */
	@SuppressWarnings("deprecation")
	static void reverseGeocode(final Context context, final double latitude, final double longitude,
							   final Callback callback, Object requester) {
		// A thread per call keeps the blocking lookup off the caller's thread. requester must not
		// be null, because its class names the thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String line = null;
				try {
					if (Geocoder.isPresent()) {
						// Asks for at most one result, since only the first line of the first
						// address is used.
						List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
						if (addresses != null && !addresses.isEmpty()) {
							line = addresses.get(0).getAddressLine(0);
						}
					}
				} catch (Exception ignored) {
				}
				// Reached on every path: exceptions are swallowed, so the callback always fires
				// exactly once.
				callback.onResult(line != null, line);
			}
		}, "ReverseGeocoder-" + requester.getClass().getSimpleName()).start();
	}
}
