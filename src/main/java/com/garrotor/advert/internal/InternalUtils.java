package com.garrotor.advert.internal;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Device and host app facts the collectors need.
 */
public final class InternalUtils {
	private static volatile Context applicationContext;

	private InternalUtils() {
	}

	/**
	 * Remembers the host app's context for {@link #isDebugBuild()}; {@code SdkReflection.getSdkManager} sets it.
	 */
	public static void setApplicationContext(Context context) {
		applicationContext = context;
	}

	public static boolean hasPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * The active network: -1 none (or not readable), 1 wifi, 2 cellular, 0 any other.
	 */
	@SuppressWarnings("deprecation")
	public static int getNetworkType(Context context) {
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
			if (info == null || !info.isConnected()) {
				return -1;
			}
			switch (info.getType()) {
				case ConnectivityManager.TYPE_WIFI:
					return 1;
				case ConnectivityManager.TYPE_MOBILE:
					return 2;
				default:
					return 0;
			}
		} catch (SecurityException e) {
			return -1;
		}
	}

	public static File getFilesDirectory(Context context) {
		return context.getFilesDir();
	}

	/**
	 * The charge in percent from the last battery broadcast, or -1.0 when there is none.
	 */
	public static double getBatteryLevel(Context context) {
		Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		return level < 0 || scale <= 0 ? -1.0 : level * 100.0 / scale;
	}

	/**
	 * True when the host app is debuggable; false until the application context is known.
	 */
	public static boolean isDebugBuild() {
		Context context = applicationContext;
		return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/**
	 * Sends body as a POST to url, with 20 s timeouts; the caller reads the answer and disconnects.
	 */
	public static HttpURLConnection post(String url, byte[] body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(20000);
		connection.setReadTimeout(20000);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
		OutputStream out = connection.getOutputStream();
		out.write(body);
		out.close();
		return connection;
	}
}
