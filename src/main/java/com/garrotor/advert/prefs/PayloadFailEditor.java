/*
 * Serialises a list of failed ad samples into one JSON array and stores it as a single encrypted
 * string, replacing whatever list was stored before. Each sample becomes an object with
 * attemptNumber, statusCode, size and timestamp, plus nested connectivity and location objects.
 * This is the same shape PayloadFailStore parses.
 */
package com.garrotor.advert.prefs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garrotor.advert.payload.AdSample;

public class PayloadFailEditor extends EditorBase implements PayloadFailWriter {
	PayloadFailEditor(PrefsWriter writer) {
		super(writer);
	}

	public PayloadFailEditor setFailures(List failures) {
		JSONArray json_failures = new JSONArray();
		for (Object failure : failures) {
			// Elements that are not AdSample are skipped; an empty list stores "[]".
			if (failure instanceof AdSample) {
				AdSample ad_sample = (AdSample) failure;
				try {
					JSONObject ad_json = new JSONObject();
					ad_json.put("attemptNumber", ad_sample.getAttemptNumber());
					ad_json.put("statusCode", ad_sample.getStatusCode());
					ad_json.put("size", ad_sample.getSize());
					ad_json.put("timestamp", ad_sample.getTimestamp());

					JSONObject connectivity_json = new JSONObject();
					connectivity_json.put("type", ad_sample.getConnectivityType());
					connectivity_json.put("bandwidth", ad_sample.getBandwidth());
					ad_json.put("connectivity", connectivity_json);

					JSONObject location_json = new JSONObject();
					location_json.put("lat", ad_sample.getLatitude());
					location_json.put("long", ad_sample.getLongitude());
					location_json.put("regions", ad_sample.getRegions());
					ad_json.put("location", location_json);

					// The object is appended only after every put has succeeded, so a sample that
					// throws JSONException is dropped whole while the rest are kept.
					json_failures.put(ad_json);
				}
				catch (JSONException ignore) {}
			}
		}
		setString("PayloadFailData", json_failures.toString(), true);
		return this;
	}
}
