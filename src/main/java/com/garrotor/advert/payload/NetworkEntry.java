package com.garrotor.advert.payload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A network logged on the {@link ReportQueue}.
 */
class NetworkEntry {
	private final String networkId, networkParameter, className, size, lastActiveTimestamp;

	NetworkEntry(String networkId, String networkParameter, String className, String size, String lastActiveTimestamp) {
		this.networkId = networkId;
		this.networkParameter = networkParameter;
		this.className = className;
		this.size = size;
		this.lastActiveTimestamp = lastActiveTimestamp;
	}

	/** The entry under the keys ReportQueue logged it with. */
	JSONObject toJson() throws JSONException {
		// The key is "networkID", not the field name networkId. A null field leaves its key out.
		return new JSONObject().put("networkID", networkId).put("networkParameter", networkParameter)
				.put("className", className).put("size", size).put("lastActiveTimestamp", lastActiveTimestamp);
	}
}
