package com.garrotor.advert.payload;

import androidx.core.util.Pair;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A data map logged on the {@link ReportQueue}, as ordered pairs.
 */
class PayloadEntry {
	private final String className, size, lastActiveTimestamp;
	private final List<Pair<String, String>> data;

	PayloadEntry(String className, String size, List<Pair<String, String>> data, String lastActiveTimestamp) {
		this.className = className;
		this.size = size;
		this.data = data;
		this.lastActiveTimestamp = lastActiveTimestamp;
	}

	/** The entry under the keys ReportQueue logged it with; the pairs become the "data" object. */
	JSONObject toJson() throws JSONException {
		JSONObject pairs = new JSONObject();
		// Pairs are read in list order, so a repeated key keeps only its last value. A null second
		// drops the key.
		for (Pair<String, String> pair : data) {
			pairs.put(pair.first, pair.second);
		}
		return new JSONObject().put("className", className).put("size", size).put("data", pairs)
				.put("lastActiveTimestamp", lastActiveTimestamp);
	}
}
