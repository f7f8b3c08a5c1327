/*
 * Builds a battery payload of charge status, charge level and power-save mode, each gated by its
 * config flag and "N/A" when off or unavailable. Status is read from the sticky battery-changed
 * broadcast and mapped to short codes. The level comes from InternalUtils, where -1.0 means
 * unknown. The lock, id, source name, token and class hooks are supplied to AbstractCollector like
 * the other collectors.
 */
package com.garrotor.advert.payload;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.PowerManager;

import com.garrotor.advert.internal.InternalUtils;
import com.garrotor.advert.parsing.BatteryResponse;
import com.garrotor.advert.parsing.NetworkComponent;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Battery collector
 */
class BatteryCollector extends AbstractCollector<BatteryResponse> {
	private static final ReentrantLock LOCK = new ReentrantLock();

	BatteryCollector() {
	}

	BatteryCollector(Context context, long timestamp, BatteryResponse config) {
		super(context, timestamp, config);
	}

	@Override
	protected SensorData buildPayload() {
		BatteryData batteryData = new BatteryData(timestamp);
		batteryData.status = config.collectBatteryStatus() ? getBatteryStatus(context) : "N/A";

		// The level is read even when level collection is off. A result of -1.0 is treated as
		// unavailable and reported as "N/A".
		double batteryLevel = InternalUtils.getBatteryLevel(context);
		batteryData.level = config.collectBatteryLevel() && (batteryLevel != -1.0) ? String.valueOf(batteryLevel) : "N/A";
		batteryData.powerSaveMode = config.collectPowerSaveMode() ? getPowerSaveMode() : "N/A";
		return batteryData;
	}

	String getPowerSaveMode() {
		// isPowerSaveMode needs API 21, so older devices, and a missing PowerManager, fall through
		// to "N/A".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			if (powerManager != null) {
				boolean powerSaveMode = powerManager.isPowerSaveMode();
				return powerSaveMode ? "1" : "0";
			}
		}
		return "N/A";
	}

	@Override
	Class getComponentClass() {
		return NetworkComponent.class;
	}

	@Override
	Class getResponseClass() {
		return BatteryResponse.class;
	}

	@Override
	protected ReentrantLock getLock() {
		return LOCK;
	}

	@Override
	public int getId() {
		return 2000;
	}

	@Override
	protected String getSourceName() {
		return "battery";
	}

	@Override
	String getToken() {
		return "poeqwas7892";
	}

	String getBatteryStatus(Context context) {
		// Registering a null receiver returns the current sticky battery intent without
		// subscribing to later changes. The result can be null, and parseBatteryStatus absorbs
		// that through its catch.
		Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		return parseBatteryStatus(batteryIntent);
	}

	String parseBatteryStatus(Intent batteryIntent) {
		try {
			int status = batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
			// Charging maps to "cu" for USB, "ca" for AC, "cw" for wireless and "c" for any other
			// source. Full maps to "f" and discharging to "u". Any other status, a missing extra
			// (-1) or a null intent (caught exception) yields "x".
			switch (status) {
				case BatteryManager.BATTERY_STATUS_CHARGING:
					int chargePlug = batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

					if (chargePlug == BatteryManager.BATTERY_PLUGGED_USB)
						return "cu";
					if (chargePlug == BatteryManager.BATTERY_PLUGGED_AC)
						return "ca";
					if (chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS)
						return "cw";
					return "c";
				case BatteryManager.BATTERY_STATUS_FULL:
					return "f";
				case BatteryManager.BATTERY_STATUS_DISCHARGING:
					return "u";
			}
		} catch (Exception ignored) {
		}
		return "x";
	}

}
