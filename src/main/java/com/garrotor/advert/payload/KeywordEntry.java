package com.garrotor.advert.payload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A keyword logged on the {@link ReportQueue}.
 */
class KeywordEntry {
	private final String keyword, type, size, lastActiveTimestamp;

	KeywordEntry(String keyword, String type, String size, String lastActiveTimestamp) {
		this.keyword = keyword;
		this.type = type;
		this.size = size;
		this.lastActiveTimestamp = lastActiveTimestamp;
	}

	/** The entry under the keys ReportQueue logged it with. */
	JSONObject toJson() throws JSONException {
		// A null field leaves its key out of the object.
		return new JSONObject().put("keyword", keyword).put("type", type).put("size", size)
				.put("lastActiveTimestamp", lastActiveTimestamp);
	}
}
