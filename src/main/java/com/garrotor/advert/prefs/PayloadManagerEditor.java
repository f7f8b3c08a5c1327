/*
 * Writes delivery settings and per-index scheduling entries, each encrypted. The index is appended
 * to the key so each slot has its own entries, for example PayloadManager.NextEventTime2.
 */
package com.garrotor.advert.prefs;

public class PayloadManagerEditor extends EditorBase implements PayloadManagerWriter {
	PayloadManagerEditor(PrefsWriter writer) {
		super(writer);
	}

	public PayloadManagerEditor setDeliverInBackground(boolean value) {
		setBoolean("PayloadManager.DeliverInBackground", value, true);
		return this;
	}

	public PayloadManagerEditor setDeliveryFailCount(int count) {
		setInt("PayloadManager.DeliveryFailCount", count, true);
		return this;
	}

	public PayloadManagerEditor setLastEventTime(int index, long timestamp) {
		setLong("PayloadManager.LastEventTime" + index, timestamp, true);
		return this;
	}

	public PayloadManagerEditor scheduleNextEvent(int index, long ms_from_current_time) {
		return setNextEventTime(index, 0, ms_from_current_time);
	}

	/**
	 * A positive delay becomes an absolute time, base plus delay, with the base taken from the
	 * clock when current_time is not positive; for example, base 1000 and delay 500 store 1500. A
	 * delay of zero or less is stored unchanged.
	 */
	public PayloadManagerEditor setNextEventTime(int index, long current_time, long ms_from_current_time) {
		if (ms_from_current_time > 0) {
			if (current_time <= 0) current_time = System.currentTimeMillis();
			current_time += ms_from_current_time;
			ms_from_current_time = current_time;
		}
		setLong("PayloadManager.NextEventTime" + index, ms_from_current_time, true);
		return this;
	}

	public PayloadManagerEditor setLatFlag(int index) {
		setBoolean("PayloadHandler.LAT" + index, true, true);
		return this;
	}

	/**
	 * Removing the key, rather than writing false, makes hasLatFlag fall back to its false
	 * default.
	 */
	public PayloadManagerEditor clearLatFlag(int index) {
		remove("PayloadHandler.LAT" + index);
		return this;
	}
}
