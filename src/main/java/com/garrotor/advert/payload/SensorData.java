package com.garrotor.advert.payload;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the collectors' payloads: the collection time and the String fields of the subclass.
 */
class SensorData {
	final long timestamp;

	SensorData(long timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * "timestamp" plus each String field of the subclass under its own name; fields left null are
	 * not written.
	 */
	JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("timestamp", timestamp);
		// getDeclaredFields sees only the runtime class's own fields, so a deeper subclass would
		// drop its parent's Strings.
		for (Field field : getClass().getDeclaredFields()) {
			if (field.getType() == String.class && !Modifier.isStatic(field.getModifiers())) {
				try {
					// Package-private fields are readable from this package. A null value leaves
					// the key out.
					json.put(field.getName(), field.get(this));
				} catch (IllegalAccessException e) {
					throw new JSONException(e.toString());
				}
			}
		}
		return json;
	}
}
