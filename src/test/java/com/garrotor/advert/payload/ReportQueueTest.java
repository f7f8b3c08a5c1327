package com.garrotor.advert.payload;

import static org.assertj.core.api.Assertions.assertThat;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportQueueTest {

	@Test
	public void loggedEntriesComeBackFromTheGetters() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ReportQueue queue = ReportQueue.getInstance();
		queue.logParameter(context, "param", "label", "Banner", "rq1");
		queue.logData(context, "Banner", Collections.singletonMap("k", "v"), "rq2");
		queue.logNetwork(context, "Banner", "net", "netParam", "rq3");
		queue.logKeyword(context, "kind", "word", "rq4");

		// These are compared as strings, so key order matters. Android's JSONObject keeps
		// insertion order. "size" carries the last argument of each call.
		List<String> expected = Arrays.asList(
				"{\"label\":\"label\",\"parameter\":\"param\",\"className\":\"Banner\",\"size\":\"rq1\"}",
				"{\"className\":\"Banner\",\"size\":\"rq2\",\"data\":{\"k\":\"v\"}}",
				"{\"networkID\":\"net\",\"networkParameter\":\"netParam\",\"className\":\"Banner\",\"size\":\"rq3\"}",
				"{\"keyword\":\"word\",\"type\":\"kind\",\"size\":\"rq4\"}");
		// The writes run on background threads: read until all four are back, or 5 s have passed.
		List<String> all = new ArrayList<>();
		for (long end = System.currentTimeMillis() + 5000; !all.containsAll(expected) && System.currentTimeMillis() < end; Thread.sleep(50)) {
			// Start each round empty so that entries read in earlier rounds don't count twice.
			all.clear();
			for (ParameterEntry e : queue.getParameterEntries(context)) all.add(plain(e.toJson()));
			for (PayloadEntry e : queue.getDataEntries(context)) all.add(plain(e.toJson()));
			for (NetworkEntry e : queue.getNetworkEntries(context)) all.add(plain(e.toJson()));
			for (KeywordEntry e : queue.getKeywordEntries(context)) all.add(plain(e.toJson()));
		}
		assertThat(all).containsAll(expected);
	}

	/** The entry without its time of logging, which the test can't know. */
	private static String plain(JSONObject json) {
		// The timestamp must be all digits before it is dropped.
		assertThat(json.optString("lastActiveTimestamp")).matches("\\d+");
		json.remove("lastActiveTimestamp");
		return json.toString();
	}
}
