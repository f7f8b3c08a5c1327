package com.garrotor.advert.payload;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payload of the settings collector.
 */
class SettingsData extends SensorData {
	String timeZoneId, locationMode, language, internalFlag, extendedPermissions, permissionLevel, country;

	final List<String> inputLanguages = new ArrayList<String>();

	SettingsData(long timestamp) {
		super(timestamp);
	}

	/**
	 * Adds "inputLanguages" as an array, empty when none were found.
	 */
	@Override
	JSONObject toJson() throws JSONException {
		// This key is always present, unlike DemographicsData's interests, which are left out when
		// empty.
		return super.toJson().put("inputLanguages", new JSONArray(inputLanguages));
	}
}
