package com.garrotor.advert.prefs;

import static org.assertj.core.api.Assertions.assertThat;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.util.Pair;

import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.demographics.DemographicsProfile;
import com.garrotor.advert.demographics.VWAgeRange;
import com.garrotor.advert.demographics.VWEducation;
import com.garrotor.advert.demographics.VWEthnicity;
import com.garrotor.advert.demographics.VWGender;
import com.garrotor.advert.demographics.VWIncomeRange;
import com.garrotor.advert.demographics.VWMaritalStatus;
import com.garrotor.advert.payload.AdSample;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CachedStoreProviderTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void everyStoreReadsBackFromANewProviderEncryptedAtRest() {
		// Every store is written through p and read back through q, a new provider. So the values
		// must come from what was persisted.
		CachedStoreProvider p = new CachedStoreProvider(context);
		p.configSettings(context).getWrapper(context).setResultKey("rk").setLastConfigCall(77L).commit();
		p.adminSettings(context).getWrapper(context).setString("Admin_AdminDiagnosticsEndpoint", "https://admin", true).commit();
		p.supportSettings(context).getWrapper(context).setSdkMode(1).setPartnerKeyword("pk").commit();
		DemographicsProfile profile = new DemographicsProfile();
		profile.setAge(30);
		p.demographicsSettings(context).getWrapper(context).setDemographics(profile).commit();
		p.advertisingIdSettings(context).getWrapper(context).setAdvertisingId("gid").setLimitAdTracking(true).setAdNotifications("note").commit();
		p.latInfoStore(context).getWrapper(context).setEnabled(true).setSource("src").setDeviceId("dev").commit();
		// The false variant gets only a latitude. Its other fields stay at their defaults.
		p.locationStore(context).getWrapper(context).setProvider("gps", true).setLat("1.5", true).setLongitude("2.5", true)
				.setAccuracy(3f, true).setVerticalAccuracy(4f, true).setTime(5L, true).setSpeed(6f, true).setBearing(7f, true)
				.setAltitude(8L, true).setLat("9.5", false).commit();
		p.locationHandlerStore(context).getWrapper(context).setDwell(true).setFibonacci(13).commit();
		p.sessionStore(context).getWrapper(context).setSessionStartTimestamp(99L).setSessionId("sid").commit();
		p.splashAdStore(context).getWrapper(context).setLastShown(55L).commit();
		p.getPayloadManagerStore(context).getWrapper(context).setDeliverInBackground(true).commit();
		AdSample sample = new AdSample();
		sample.setAttemptNumber("2");
		sample.setStatusCode(503);
		sample.setSize("1024");
		sample.setTimestamp(1234L);
		sample.setConnectivityType("wifi");
		sample.setBandwidth("fast");
		sample.setLatitude("1.0");
		sample.setLongitude("2.0");
		sample.setRegions("north");
		p.getPayloadFailStore(context).getWrapper(context).setFailures(Collections.singletonList(sample)).commit();
		p.getIntegrationStore(context).getWrapper(context).putDfp("size", "300x250").commit();

		CachedStoreProvider q = new CachedStoreProvider(context);
		assertThat(q.configSettings(context).getResultKey()).isEqualTo("rk");
		assertThat(q.configSettings(context).getLastConfigCall()).isEqualTo(77L);
		assertThat(q.adminSettings(context).getAdminDiagnosticsEndpoint()).isEqualTo("https://admin");
		assertThat(q.supportSettings(context).getSdkMode()).isEqualTo(1);
		assertThat(q.supportSettings(context).getPartnerKeyword()).isEqualTo("pk");
		assertThat(q.demographicsSettings(context).getDemographics().getAge()).isEqualTo(30);
		AdvertisingIdSettings ad = q.advertisingIdSettings(context);
		assertThat(Arrays.asList(ad.getAdvertisingId(), ad.isLimitAdTracking(), ad.getAdNotifications())).containsExactly("gid", true, "note");
		LatInfoStore lat = q.latInfoStore(context);
		assertThat(Arrays.asList(lat.isEnabled(), lat.getSource(), lat.getDeviceId())).containsExactly(true, "src", "dev");
		LocationStore loc = q.locationStore(context);
		assertThat(Arrays.<Object>asList(loc.getProvider(true), loc.getLat(true), loc.getLongitude(true), loc.getAccuracy(true),
				loc.getVerticalAccuracy(true), loc.getTime(true), loc.getSpeed(true), loc.getBearing(true), loc.getAltitude(true)))
				.containsExactly("gps", "1.5", "2.5", 3f, 4f, 5L, 6f, 7f, 8L);
		// The unset fields of the false location read back as provider "Storage" and no longitude.
		assertThat(Arrays.asList(loc.getLat(false), loc.getProvider(false), loc.hasLongitude(false))).containsExactly("9.5", "Storage", false);
		assertThat(q.locationHandlerStore(context).isDwell()).isTrue();
		assertThat(q.locationHandlerStore(context).getFibonacci()).isEqualTo(13);
		assertThat(q.sessionStore(context).getSessionStartTimestamp()).isEqualTo(99L);
		assertThat(q.sessionStore(context).getSessionId()).isEqualTo("sid");
		assertThat(q.splashAdStore(context).getLastShown()).isEqualTo(55L);
		assertThat(q.getPayloadManagerStore(context).isDeliverInBackground()).isTrue();
		List<AdSample> failures = q.getPayloadFailStore(context).getFailures();
		assertThat(failures).hasSize(1);
		// Every field of the sample survives the round trip, attempt number and status code
		// included.
		assertThat(failures.get(0)).isEqualToComparingFieldByField(sample);
		// Detail keys read back as "IntegrationDetailsData", then the integration name, then the
		// key given to putDfp.
		assertThat(q.getIntegrationStore(context).getIntegrationDetail("IntegrationDetailsDatadfpsize")).isEqualTo("300x250");

		StringEncryptor encryptor = new StringEncryptor();
		for (PrefsStore<?> store : Arrays.<PrefsStore<?>>asList(q.configSettings(context), q.adminSettings(context),
				q.supportSettings(context), q.demographicsSettings(context), q.advertisingIdSettings(context), q.latInfoStore(context),
				q.locationStore(context), q.locationHandlerStore(context), q.sessionStore(context), q.splashAdStore(context),
				q.getPayloadManagerStore(context), q.getPayloadFailStore(context), q.getIntegrationStore(context))) {
			// More than one entry means the "v" entry plus at least one written value.
			assertThat(store.getAll().size()).isGreaterThan(1);
			for (Map.Entry<String, ?> entry : store.getAll().entrySet()) {
				// "v" is the one entry stored in plain form. Every other key and value must
				// decrypt.
				if ("v".equals(entry.getKey())) continue;
				assertThat(encryptor.decrypt(entry.getKey())).as(entry.getKey()).isNotNull();
				assertThat(encryptor.decrypt((String) entry.getValue())).as(entry.getKey()).isNotNull();
			}
		}
	}

	@Test
	public void sequenceIdCountsUpWithinADayAndRestartsOnAnother() {
		ConfigSettings config = new CachedStoreProvider(context).configSettings(context);
		// Within one day each call counts up from 1.
		assertThat(Arrays.asList(config.nextSequenceId(context), config.nextSequenceId(context), config.nextSequenceId(context)))
				.containsExactly(1, 2, 3);
		// This gives a day of the year other than today: day 100 gives 101, 365 gives 1, 366 gives
		// 2.
		int otherDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % 365 + 1;
		// The stored info is "day;count". A day other than today restarts the count at 1 instead
		// of going on to 8.
		config.getWrapper(context).setString("ConfigurationRequest.Settings.SequenceIdInfo", otherDay + ";7", true).commit();
		assertThat(config.nextSequenceId(context)).isEqualTo(1);
		assertThat(config.nextSequenceId(context)).isEqualTo(2);
	}

	@Test
	public void demographicsComeBackThroughTheSdkWithUnknownFieldsUnknown() {
		DemographicsProfile profile = new DemographicsProfile();
		profile.setAge(42);
		profile.setGender(VWGender.FEMALE);
		profile.setEducation(VWEducation.GRADUATE);
		profile.setOther(new ArrayList<>(Collections.singletonList(new Pair<>("hobby", "chess"))));
		new CachedStoreProvider(context).demographicsSettings(context).getWrapper(context).setDemographics(profile).commit();

		// The SDK getter and the store must both give back the profile written above.
		for (DemographicsProfile read : Arrays.asList(VerveAdSDK.instance().getUserDemographicsInternal(context),
				new CachedStoreProvider(context).demographicsSettings(context).getDemographics())) {
			assertThat(Arrays.<Object>asList(read.getAge(), read.getGender(), read.getEducation(), read.getOther().get(0).first,
					read.getOther().get(0).second)).containsExactly(42, VWGender.FEMALE, VWEducation.GRADUATE, "hobby", "chess");
			// Fields never set read as -1 for income and UNKNOWN for the enums.
			assertThat(Arrays.<Object>asList(read.getIncome(), read.getAgeRange(), read.getIncomeRange(), read.getEthnicity(),
					read.getMaritalStatus())).containsExactly(-1, VWAgeRange.UNKNOWN, VWIncomeRange.UNKNOWN, VWEthnicity.UNKNOWN,
					VWMaritalStatus.UNKNOWN);
		}
	}

	@Test
	public void legacyFilesMigrateIntoTheStoreAndAreCleared() {
		SharedPreferences legacy = context.getSharedPreferences("internal_session_settings", 0);
		legacy.edit().putString("Session.Id", "old-session").putLong("session_start_timestamp", 42L).commit();
		context.getSharedPreferences("DemographicsData", 0).edit().putString("age", "40").commit();

		CachedStoreProvider provider = new CachedStoreProvider(context);
		// By the first read, the legacy session values are in the store and the legacy file is
		// empty.
		SessionStore session = provider.sessionStore(context);
		assertThat(session.getSessionId()).isEqualTo("old-session");
		assertThat(session.getSessionStartTimestamp()).isEqualTo(42L);
		assertThat(legacy.getAll()).isEmpty();
		// After migration the store is at version 23 and asks for no further migration.
		assertThat(session.getVersion()).isEqualTo(23);
		assertThat(session.needsMigration()).isFalse();
		// The legacy demographics file is cleared, yet its age does not come through: the default
		// -1 is read.
		assertThat(provider.demographicsSettings(context).getDemographics().getAge()).isEqualTo(-1);
		assertThat(context.getSharedPreferences("DemographicsData", 0).getAll()).isEmpty();
	}

	@Test
	public void payloadManagerSchedulesCountsAndClearsFlags() {
		PayloadManagerStore store = new CachedStoreProvider(context).getPayloadManagerStore(context);
		store.getWrapper(context).scheduleNextEvent(3, 60_000L).setDeliveryFailCount(2).setLatFlag(1).commit();
		// 60 s were scheduled. The lower bound allows for the time that passes before the read.
		assertThat(store.getTimeUntilNextEvent(3)).isBetween(50_000L, 60_000L);
		assertThat(store.getDeliveryFailCount()).isEqualTo(2);
		assertThat(store.hasLatFlag(1)).isTrue();

		store.getWrapper(context).clearLatFlag(1).commit();
		// This reads through a new provider, so the cleared flag is checked in storage.
		assertThat(new CachedStoreProvider(context).getPayloadManagerStore(context).hasLatFlag(1)).isFalse();
	}

	@Test
	public void clearLocationRemovesTheDwellLocationOnly() {
		LocationStore store = new CachedStoreProvider(context).locationStore(context);
		store.getWrapper(context).setLat("1.5", true).setLongitude("2.5", true).setLongitude("3.5", false).commit();
		// clearLocation removes only the true location. Its latitude falls back to "0", while the
		// false longitude stays.
		store.getWrapper(context).clearLocation().commit();
		assertThat(store.hasLongitude(true)).isFalse();
		assertThat(store.getLat(true)).isEqualTo("0");
		assertThat(store.getLongitude(false)).isEqualTo("3.5");
	}

	@Test
	public void valueThatFailsToDecryptFallsBackToTheDefault() {
		CachedStoreProvider provider = new CachedStoreProvider(context);
		SessionStore session = provider.sessionStore(context);
		LocationHandlerStore handler = provider.locationHandlerStore(context);
		// encodeKey gives the key the store itself reads, so only the stored value fails to
		// decrypt.
		session.prefs.edit().putString(PrefsStore.encodeKey("Session.Id"), "bm90IGVuY3J5cHRlZA==").commit();
		handler.prefs.edit().putString(PrefsStore.encodeKey("FibonacciValue"), "garbage").commit();
		// A value the store can't decrypt reads as the default ("0" or 0) rather than throwing.
		assertThat(session.getSessionId()).isEqualTo("0");
		assertThat(handler.getFibonacci()).isEqualTo(0);
	}

	@Test
	public void encodedKeysStayTheSameAcrossProviders() {
		new CachedStoreProvider(context).sessionStore(context).getWrapper(context).setSessionId("a").commit();
		SessionStore second = new CachedStoreProvider(context).sessionStore(context);
		second.getWrapper(context).setSessionId("b").commit();
		// A fresh cipher encodes the key as stored, and the second write replaced the first entry.
		assertThat(second.getAll()).containsOnlyKeys("v", new StringEncryptor().encrypt("Session.Id"));
		assertThat(second.getSessionId()).isEqualTo("b");
	}

	@Test
	public void integrationKeysAreMatchedByTheirPrefix() {
		new CachedStoreProvider(context).getIntegrationStore(context).getWrapper(context)
				.putDfp("a", "1").putMopub("b", "2").putVerve("c", "3").commit();
		IntegrationDetailsStore store = new CachedStoreProvider(context).getIntegrationStore(context);
		// Each prefix matches only its own integration's keys. No AppNexus keys were written.
		assertThat(store.getDfpKeys()).containsExactly("IntegrationDetailsDatadfpa");
		assertThat(store.getMopubKeys()).containsExactly("IntegrationDetailsDatamopubb");
		assertThat(store.getVerveKeys()).containsExactly("IntegrationDetailsDatavervec");
		assertThat(store.getAppNexusKeys()).isEmpty();
	}
}
