/*
 * Reads the delivery settings and per-index schedule that PayloadManagerEditor writes; an unset
 * next event time reads as -1.
 */
package com.garrotor.advert.prefs;

import android.content.Context;

public final class PayloadManagerStore extends SettingsStore<PayloadManagerEditor> {
	PayloadManagerStore(Context context) {
		super(context, PayloadManagerEditor.class);
	}

	public boolean isDeliverInBackground() {
		return getBoolean("PayloadManager.DeliverInBackground", false, true);
	}

	public int getDeliveryFailCount() {
		return getInt("PayloadManager.DeliveryFailCount", 0, true);
	}

	public long getNextEventTime(int index) {
		return getLong("PayloadManager.NextEventTime" + index, -1L, true);
	}

	/**
	 * Only a positive stored time is turned into a remaining delay, which goes negative once that
	 * time has passed; for example, stored 1500 at clock 1200 gives 300. Values of zero or less
	 * pass through, so -1 still means unset.
	 */
	public long getTimeUntilNextEvent(int index) {
		long next_event_time_ms = getNextEventTime(index);
		if (next_event_time_ms > 0) next_event_time_ms -= System.currentTimeMillis();
		return next_event_time_ms;
	}

	public boolean hasLatFlag(int index) {
		return getBoolean("PayloadHandler.LAT" + index, false, true);
	}

	@Override
	String getFileName() {
		return "PayloadManager.Settings";
	}

	@Override
	String getPrefsName() {
		return "gfhhgfajklsa";
	}
}
