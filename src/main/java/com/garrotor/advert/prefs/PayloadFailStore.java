/*
 * Decrypts the stored failure JSON and rebuilds AdSample objects from it, setting only the fields
 * each object actually contains. The read mirrors the layout PayloadFailEditor writes, with
 * connectivity and location as nested objects.
 */
package com.garrotor.advert.prefs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.garrotor.advert.payload.AdSample;

public final class PayloadFailStore extends SettingsStore<PayloadFailEditor> {
	PayloadFailStore(Context context) {
		super(context, PayloadFailEditor.class);
	}

	public List<AdSample> getFailures() {
		List<AdSample> failures = new ArrayList<AdSample>();
		// With nothing stored, the default "[]" yields an empty list.
		String fail_data = getString("PayloadFailData", "[]", true);
		try {
			// A JSONException stops parsing but keeps the samples built so far. For instance, if
			// the third element is not an object, the first two are still returned.
			JSONArray older_failures = new JSONArray(fail_data);
			for (int i = 0; i < older_failures.length(); i++) {
				JSONObject old_failure = older_failures.getJSONObject(i);
				AdSample existing_sample = new AdSample();
				if (old_failure.has("attemptNumber")) existing_sample.setAttemptNumber(old_failure.getString("attemptNumber"));
				if (old_failure.has("statusCode")) existing_sample.setStatusCode(old_failure.getInt("statusCode"));
				if (old_failure.has("size")) existing_sample.setSize(old_failure.getString("size"));
				if (old_failure.has("timestamp")) existing_sample.setTimestamp(old_failure.getLong("timestamp"));
				if (old_failure.has("connectivity")) {
					JSONObject connectivity = old_failure.getJSONObject("connectivity");
					if (connectivity.has("type")) existing_sample.setConnectivityType(connectivity.getString("type"));
					if (connectivity.has("bandwidth")) existing_sample.setBandwidth(connectivity.getString("bandwidth"));
				}
				if (old_failure.has("location")) {
					JSONObject location = old_failure.getJSONObject("location");
					if (location.has("lat")) existing_sample.setLatitude(location.getString("lat"));
					if (location.has("long")) existing_sample.setLongitude(location.getString("long"));
					if (location.has("regions")) existing_sample.setRegions(location.getString("regions"));
				}
				failures.add(existing_sample);
			}
		}
		catch (JSONException ignore) {}
		return failures;
	}

	/**
	 * Returns the decrypted array text unparsed, or "[]" when nothing is stored.
	 */
	public String getFailuresJson() {
		return getString("PayloadFailData", "[]", true);
	}

	@Override
	String getFileName() {
		return "Settings.PayloadFailData";
	}

	@Override
	String getPrefsName() {
		return "kfsjhgs445";
	}
}
