package com.garrotor.advert.payload;

import static org.assertj.core.api.Assertions.assertThat;

import android.content.Context;
import android.util.Base64;

import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.parsing.ComponentRegistry;
import com.garrotor.advert.parsing.EncryptedRequest;
import com.garrotor.advert.prefs.PayloadManagerStore;
import com.garrotor.advert.prefs.StoreFactory;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayloadSenderTest {
	// Location (deviceInfo), app details (cache) and demographics (sensors) stay off.
	private static final String CONFIG = "{\"status\": {\"code\": 200, \"resultKey\": \"rk-1\"}, \"configs\": {"
			+ "\"deviceInfo\": \"enabled=0\", \"sensors\": \"enabled=0\","
			+ "\"location\": \"enabled=1,interval=2h,osversion=0\", \"network\": \"enabled=1,interval=0,batterystatus=0\","
			+ "\"storage\": \"enabled=1,interval=0,country=0\"}}";

	private final Context context = RuntimeEnvironment.getApplication();

	private JSONObject decrypt(String body) throws Exception {
		// Only this sender's cipher is used. It never sends, so an empty URL and no registry are
		// enough.
		Cipher cipher = new PayloadSender(context, "", null).createCipher(Cipher.DECRYPT_MODE);
		// Payload and config bodies are Base64 of the ciphertext of UTF-8 JSON.
		return new JSONObject(new String(cipher.doFinal(Base64.decode(body, Base64.DEFAULT)), StandardCharsets.UTF_8));
	}

	@Test
	public void startDeliversEnabledCollectorsWithConfiguredFlags() throws Exception {
		try (FakeBackend backend = new FakeBackend(CONFIG)) {
			VerveAdSDK.instance().start(context, backend.url());
			// start returns in state 1 while the payloads are still arriving, hence the wait
			// below.
			assertThat(VerveAdSDK.instance().getStateHolder().getState()).isEqualTo(1);

			// Poll up to 20 s for the payloads of the three enabled collectors. Fewer than three
			// by the deadline fails the checks below.
			long deadline = System.currentTimeMillis() + 20000;
			while (backend.payloadBodies.size() < 3 && System.currentTimeMillis() < deadline) {
				Thread.sleep(50);
			}
			Map<String, JSONObject> payloads = new HashMap<>();
			for (String body : backend.payloadBodies) {
				JSONObject json = decrypt(body);
				// Each payload holds one key, the source name, over an object of its fields.
				String source = json.keys().next();
				payloads.put(source, json.getJSONObject(source));
			}
			assertThat(payloads.keySet()).containsOnly("device", "battery", "settings");
			// A flag set to 0 (osversion, batterystatus, country) leaves its field "N/A". The
			// other fields keep real values.
			assertThat(payloads.get("device").getString("osVersion")).isEqualTo("N/A");
			assertThat(payloads.get("device").getString("deviceModel")).isNotEqualTo("N/A");
			assertThat(payloads.get("battery").getString("status")).isEqualTo("N/A");
			assertThat(payloads.get("settings").getString("country")).isEqualTo("N/A");
			assertThat(payloads.get("settings").getString("timeZoneId")).isNotEqualTo("N/A");

			// The first config request carries sequence id 1.
			assertThat(decrypt(backend.configBodies.get(0)).getInt("sequenceId")).isEqualTo(1);
			StoreFactory stores = SdkReflection.getSdkManager(context);
			assertThat(stores.supportSettings(context).getSdkMode()).isEqualTo(1);
			PayloadManagerStore manager = stores.getPayloadManagerStore(context);
			// The location interval of 2h is 7 200 000 ms. The lower bound leaves time for the
			// test itself to run.
			assertThat(manager.getTimeUntilNextEvent(2001)).isBetween(7_100_000L, 7_200_000L);
			assertThat(manager.getNextEventTime(2006)).isEqualTo(-1L);
		}
	}

	@Test
	public void configRequestCarriesNextSequenceIdAndStoredResultKey() throws Exception {
		try (FakeBackend backend = new FakeBackend(CONFIG)) {
			// Two config requests. The second carries the next sequence id and the resultKey
			// stored from the first answer, "rk-1" in CONFIG.
			new EncryptedRequest(context, backend.url()).execute();
			ComponentRegistry registry = new EncryptedRequest(context, backend.url()).execute();

			JSONObject second = decrypt(backend.configBodies.get(1));
			assertThat(second.getInt("sequenceId")).isEqualTo(2);
			assertThat(second.getString("resultKey")).isEqualTo("rk-1");
			assertThat(registry.identity).isNotNull();
			// The component keeps its config string exactly as received.
			assertThat(registry.getComponent(com.garrotor.advert.parsing.NetworkComponent.class).getProperties())
					.isEqualTo("enabled=1,interval=0,batterystatus=0");
		}
	}

	@Test
	public void failedDeliveryRecordsSamplesAndDeliveredOneResetsFailCount() throws Exception {
		try (FakeBackend backend = new FakeBackend(CONFIG)) {
			ComponentRegistry registry = new EncryptedRequest(context, backend.url()).execute();
			int deadPort;
			// Bind a free port and close it, so nothing listens there and delivery fails to
			// connect.
			try (ServerSocket socket = new ServerSocket(0)) {
				deadPort = socket.getLocalPort();
			}
			StoreFactory stores = SdkReflection.getSdkManager(context);

			new PayloadSender(context, "http://127.0.0.1:" + deadPort, registry).send();

			List<AdSample> failures = stores.getPayloadFailStore(context).getFailures();
			// Three failure samples, numbered as attempts 1 to 3. A status of -1 stands for no
			// HTTP answer.
			assertThat(failures).hasSize(3);
			assertThat(failures.get(0).getStatusCode()).isEqualTo(-1);
			assertThat(failures.get(0).getAttemptNumber()).isEqualTo("1");
			assertThat(failures.get(2).getAttemptNumber()).isEqualTo("3");
			assertThat(Long.parseLong(failures.get(0).getSize())).isPositive();
			assertThat(stores.getPayloadManagerStore(context).getDeliveryFailCount()).isEqualTo(3);

			// Battery and settings have interval 0, so they are due again; device waits two hours.
			new PayloadSender(context, backend.url(), registry).send();
			assertThat(backend.payloadBodies).hasSize(2);
			// One delivered send resets the fail count from 3 to 0.
			assertThat(stores.getPayloadManagerStore(context).getDeliveryFailCount()).isEqualTo(0);
		}
	}
}
