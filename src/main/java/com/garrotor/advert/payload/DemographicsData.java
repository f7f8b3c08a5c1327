package com.garrotor.advert.payload;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payload of the demographics collector; fields not collected stay null and are left out.
 */
class DemographicsData extends SensorData {
	String age, gender, education, childrenCount, maritalStatus, incomeLevel, ethnicity, householdSize;

	/**
	 * This is not a String, so SensorData.toJson skips it and only this override writes it.
	 */
	final List<DemographicEntry> interests = new ArrayList<DemographicEntry>();

	DemographicsData(long timestamp) {
		super(timestamp);
	}

	/**
	 * Adds "interests" as an array of {"key", "value"} objects when there are any.
	 */
	@Override
	JSONObject toJson() throws JSONException {
		JSONObject json = super.toJson();
		if (!interests.isEmpty()) {
			JSONArray array = new JSONArray();
			for (DemographicEntry entry : interests) {
				// A null key or value leaves that member out of its object.
				array.put(new JSONObject().put("key", entry.key).put("value", entry.value));
			}
			json.put("interests", array);
		}
		return json;
	}
}
