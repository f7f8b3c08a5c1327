package com.garrotor.advert.payload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A parameter logged on the {@link ReportQueue}.
 */
class ParameterEntry {
	private final String label, parameter, className, size, lastActiveTimestamp;

	ParameterEntry(String label, String parameter, String className, String size, String lastActiveTimestamp) {
		this.label = label;
		this.parameter = parameter;
		this.className = className;
		this.size = size;
		this.lastActiveTimestamp = lastActiveTimestamp;
	}

	/** The entry under the keys ReportQueue logged it with. */
	JSONObject toJson() throws JSONException {
		// The keys must match what ReportQueue logged. A null field leaves its key out.
		return new JSONObject().put("label", label).put("parameter", parameter).put("className", className)
				.put("size", size).put("lastActiveTimestamp", lastActiveTimestamp);
	}
}
