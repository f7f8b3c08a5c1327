/*
 * Builds a device payload: whether a second storage volume exists, free space on data and external
 * storage, OS version, model, Google Play services version and a cleaned network operator name.
 * Each field is gated by its config flag. Storage reads sit in try blocks, so a failure leaves
 * that field unfilled instead of aborting the whole payload. External free space is reported only
 * when a second storage volume was detected. The usual lock, id, source name, token and class
 * hooks are supplied to AbstractCollector.
 */
package com.garrotor.advert.payload;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.garrotor.advert.parsing.DeviceResponse;
import com.garrotor.advert.parsing.LocationComponent;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Device collector
 */
class DeviceCollector extends AbstractCollector<DeviceResponse> {
	private static final ReentrantLock LOCK = new ReentrantLock();

	DeviceCollector() {
	}

	DeviceCollector(Context context, long timestamp, DeviceResponse config) {
		super(context, timestamp, config);
	}

	@Override
	protected SensorData buildPayload() {
		DeviceData deviceData = new DeviceData(timestamp);
		// Preset so the field still reads "N/A" if hasMultipleStorage throws before any
		// assignment.
		deviceData.multipleStorage = "N/A";

		boolean multipleStorage = false;
		try {
			// Computed regardless of the flag because the external free space field depends on it
			// too.
			multipleStorage = hasMultipleStorage();

			try {
				if (config.collectMultipleStorage()) {
					deviceData.multipleStorage = multipleStorage ? "1" : "0";
				}
			} catch (Exception ignored) {
			}
		} catch (Exception ignored) {
		}

		try {
			// String.valueOf takes either branch, a long count of megabytes or the "N/A" string.
			deviceData.dataFreeSpaceMb = String.valueOf(config.collectDataFreeSpace() ? getDataFreeSpaceMb() : "N/A");
		} catch (Exception ignored) {
		}

		try {
			// If hasMultipleStorage threw, multipleStorage is still false and this reports "N/A".
			deviceData.externalFreeSpaceMb = String.valueOf(
					config.collectExternalFreeSpace() && multipleStorage ? getExternalFreeSpaceMb() : "N/A");
		} catch (Exception ignored) {
		}

		deviceData.osVersion = config.collectOsVersion() ? getOsVersion() : "N/A";
		deviceData.deviceModel = config.collectDeviceModel() ? getDeviceModel() : "N/A";
		deviceData.gmsVersion = config.collectGmsVersion() ? getGmsVersion() : "N/A";
		deviceData.networkOperator = "N/A";
		if (config.collectNetworkOperator()) {
			String operator = getNetworkOperator();
			if (!TextUtils.isEmpty(operator)) {
				// Each run of characters that are not letters, digits or whitespace becomes a
				// space. Whitespace runs then collapse to one space and the ends are trimmed, so
				// "AB_C&D" becomes "AB C D". A name made only of symbols ends up empty and keeps
				// "N/A".
				operator = operator.replaceAll("[^\\p{L}0-9\\s]+", " ").replaceAll("\\s+", " ").trim();
				if (!TextUtils.isEmpty(operator)) {
					deviceData.networkOperator = operator;
				}
			}
		}
		return deviceData;
	}

	String getGmsVersion() {
		String gmsVersion = "N/A";
		try {
			// The package info is fetched twice, once per field. Any failure, such as the package
			// not being installed, keeps "N/A". Name "1.2" with code 34 yields "1.2 - (34)".
			String versionName = context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionName;
			String versionCode = String.valueOf(context.getPackageManager().getPackageInfo("com.google.android.gms", 0).versionCode);

			gmsVersion = versionName + " - " + "(" + versionCode + ")";
		} catch (Exception ignored) {
		}
		return gmsVersion;
	}

	String getNetworkOperator() {
		String networkOperatorName = null;
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// Returns null when the service lookup throws. The name may also be empty, and
			// buildPayload rejects both cases through TextUtils.isEmpty.
			networkOperatorName = manager.getNetworkOperatorName();
		} catch (Exception ignored) {
		}
		return networkOperatorName;
	}

	@Override
	Class getComponentClass() {
		return LocationComponent.class;
	}

	@Override
	Class getResponseClass() {
		return DeviceResponse.class;
	}

	@Override
	protected ReentrantLock getLock() {
		return LOCK;
	}

	@Override
	public int getId() {
		return 2001;
	}

	@Override
	protected String getSourceName() {
		return "device";
	}

	@Override
	String getToken() {
		return "nmcvzjka564";
	}

	long getDataFreeSpaceMb() throws Exception {
		File data = Environment.getDataDirectory();
		// Integer division truncates to whole units of 1,048,576 bytes, so 1,500,000 usable bytes
		// gives 1.
		return data.getUsableSpace() / (1024 * 1024);
	}

	long getExternalFreeSpaceMb() throws Exception {
		File external = Environment.getExternalStorageDirectory();
		return external.getUsableSpace() / (1024 * 1024);
	}

	String getOsVersion() {
		return String.valueOf(Build.VERSION.RELEASE);
	}

	String getDeviceModel() {
		return Build.MODEL;
	}

	boolean hasMultipleStorage() throws Exception {
		// The first entry is primary storage. A second non-null entry means a secondary volume is
		// currently available.
		File[] externalStorages = ContextCompat.getExternalFilesDirs(context, null);

		return externalStorages.length >= 2
				&& externalStorages[0] != null
				&& externalStorages[1] != null;
	}
}
