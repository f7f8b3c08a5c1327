package com.garrotor.advert.payload;

import android.content.Context;

import com.garrotor.advert.internal.InternalUtils;
import com.garrotor.advert.parsing.Component;
import com.garrotor.advert.parsing.ComponentRegistry;
import com.garrotor.advert.prefs.PayloadFailStore;
import com.garrotor.advert.prefs.PayloadManagerStore;
import com.garrotor.advert.prefs.StoreFactory;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Delivers the payloads of the enabled, due collectors and the report queue's entries to the back
 * end's "/payload", one POST each, and keeps the delivery state in the payload stores.
 */
public class PayloadSender extends EncryptionBase {
	/** Used when a component names no interval. */
	private static final long DEFAULT_INTERVAL_MS = 60 * 60 * 1000;

	private final Context context;
	private final String backendUrl;
	private final ComponentRegistry registry;
	private final StoreFactory stores;

	public PayloadSender(Context context, String backendUrl, ComponentRegistry registry) {
		this.context = context;
		this.backendUrl = backendUrl;
		this.registry = registry;
		// Shares the single CachedStoreProvider that SdkReflection hands out for this application
		// context.
		this.stores = SdkReflection.getSdkManager(context);
	}

	/**
	 * Runs the due collectors in turn, then sends the integration details; blocks until done.
	 */
	public void send() {
		// One time for all six collectors, so their payloads carry the same timestamp.
		long now = System.currentTimeMillis();
		deliver(new LocationCollector(context, now, null));
		deliver(new DeviceCollector(context, now, null));
		deliver(new AppDetailsCollector(context, now, null));
		deliver(new DemographicsCollector(context, now, null));
		deliver(new BatteryCollector(context, now, null));
		deliver(new SettingsCollector(context, now, null));
		sendIntegrationDetails();
	}

	/**
	 * Collects and posts when the collector's component is enabled and its event is due, with the
	 * config (of the collector's response class) built from that component, then schedules its
	 * next event by the component's interval.
	 */
	@SuppressWarnings("unchecked")
	private void deliver(AbstractCollector collector) {
		int id = collector.getId();
		Component component = registry.getComponent(collector.getComponentClass());
		PayloadManagerStore manager = stores.getPayloadManagerStore(context);
		// Nothing is scheduled on this return, so a collector that is not due keeps its existing
		// next-event time.
		if (component == null || !component.isEnabled() || manager.getTimeUntilNextEvent(id) > 0) {
			return;
		}
		try {
			// getConstructor finds only a public constructor taking exactly Component. Without one
			// the collector is skipped and not rescheduled.
			collector.config = collector.getResponseClass().getConstructor(Component.class).newInstance(component);
		} catch (ReflectiveOperationException e) {
			return;
		}
		File file = collector.collect();
		if (file != null) {
			try {
				// The file already holds the encrypted Base64 text, so it is posted as is.
				byte[] body = new byte[(int) file.length()];
				DataInputStream in = new DataInputStream(new FileInputStream(file));
				try {
					in.readFully(body);
				} finally {
					in.close();
				}
				post(body);
			} catch (Exception e) {
				// -1 marks a delivery that got no HTTP answer. Non-2xx answers are recorded inside
				// post, which does not throw for them, so nothing is counted twice.
				recordFailure(-1, file.length());
			}
		}
		// This runs even when collect gave null or the post failed, so a failure waits a full
		// interval; the default is one hour, 3,600,000 ms.
		manager.getWrapper(context).scheduleNextEvent(id, component.getInterval(DEFAULT_INTERVAL_MS)).apply();
	}

	/**
	 * Posts {"integrationDetails": {"parameters", "data", "networks", "keywords"}} when the report
	 * queue holds any entry.
	 */
	private void sendIntegrationDetails() {
		ReportQueue queue = ReportQueue.getInstance();
		List<ParameterEntry> parameters = queue.getParameterEntries(context);
		List<PayloadEntry> data = queue.getDataEntries(context);
		List<NetworkEntry> networks = queue.getNetworkEntries(context);
		List<KeywordEntry> keywords = queue.getKeywordEntries(context);
		if (parameters.isEmpty() && data.isEmpty() && networks.isEmpty() && keywords.isEmpty()) {
			return;
		}
		byte[] body = null;
		try {
			JSONArray p = new JSONArray(), d = new JSONArray(), n = new JSONArray(), k = new JSONArray();
			for (ParameterEntry e : parameters) p.put(e.toJson());
			for (PayloadEntry e : data) d.put(e.toJson());
			for (NetworkEntry e : networks) n.put(e.toJson());
			for (KeywordEntry e : keywords) k.put(e.toJson());
			JSONObject details = new JSONObject().put("parameters", p).put("data", d).put("networks", n).put("keywords", k);
			String json = new JSONObject().put("integrationDetails", details).toString();
			body = encryptToBase64(json).getBytes("UTF-8");
			post(body);
		} catch (Exception e) {
			// The size is 0 when the failure came before the body was built.
			recordFailure(-1, body == null ? 0 : body.length);
		}
	}

	/**
	 * POSTs the body; a non-2xx answer is recorded as a failure, a 2xx one resets the fail count.
	 */
	private void post(byte[] body) throws Exception {
		HttpURLConnection connection = InternalUtils.post(backendUrl + "/payload", body);
		try {
			int code = connection.getResponseCode();
			// Integer division: codes 200 to 299 give 2, while 304 gives 3 and counts as a
			// failure.
			if (code / 100 == 2) {
				stores.getPayloadManagerStore(context).getWrapper(context).setDeliveryFailCount(0).apply();
			} else {
				recordFailure(code, body.length);
			}
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * Appends an AdSample to the fail store and raises the delivery fail count; the attempt number
	 * is the count including this failure, the status code -1 when no answer came.
	 */
	private void recordFailure(int statusCode, long size) {
		PayloadManagerStore manager = stores.getPayloadManagerStore(context);
		// Example: with 2 recorded failures, this sample gets attempt "3" and the count becomes 3.
		int failCount = manager.getDeliveryFailCount() + 1;
		AdSample sample = new AdSample();
		sample.setAttemptNumber(String.valueOf(failCount));
		sample.setStatusCode(statusCode);
		sample.setSize(String.valueOf(size));
		sample.setTimestamp(System.currentTimeMillis());
		sample.setConnectivityType(String.valueOf(InternalUtils.getNetworkType(context)));
		PayloadFailStore failStore = stores.getPayloadFailStore(context);
		List<AdSample> failures = failStore.getFailures();
		failures.add(sample);
		failStore.getWrapper(context).setFailures(failures).apply();
		manager.getWrapper(context).setDeliveryFailCount(failCount).apply();
	}
}
