package com.garrotor.advert.payload;

import static org.assertj.core.api.Assertions.assertThat;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import androidx.core.util.Pair;

import com.garrotor.advert.demographics.DemographicsProfile;
import com.garrotor.advert.demographics.VWGender;
import com.garrotor.advert.parsing.*;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/** Each collector's fields with its flags off ("N/A") and on, read back from the file collect() writes. */
@RunWith(RobolectricTestRunner.class)
public class CollectorsTest {
	private final Application context = RuntimeEnvironment.getApplication();

	@Before
	public void prepareCipher() {
		// The SDK manager is created before any collector runs, ahead of the cipher that collect()
		// and decryption use.
		SdkReflection.getSdkManager(context);
	}

	@Test
	public void battery() throws Exception {
		// Every flag off: all three fields come back "N/A".
		assertNotAvailable(collect(new BatteryCollector(context, 1, config(BatteryResponse.class, NetworkComponent.class,
				"batterystatus=0,batterylevel=0,powersavemode=0"))), 3);
		// The collector reads this sticky broadcast: level 40 of scale 80 gives "50.0", and
		// charging over USB gives "cu".
		context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
				.putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 80));
		// enabled=1 with no per-field flags turns every field on.
		assertThat(collect(new BatteryCollector(context, 1, config(BatteryResponse.class, NetworkComponent.class, "enabled=1"))))
				.hasToString("{\"timestamp\":1,\"status\":\"cu\",\"level\":\"50.0\",\"powerSaveMode\":\"0\"}");
	}

	@Test
	public void device() throws Exception {
		assertNotAvailable(collect(new DeviceCollector(context, 1, config(DeviceResponse.class, LocationComponent.class,
				"multiplestorage=0,datafreespace=0,externalfreespace=0,osversion=0,devicemodel=0,gmsversion=0,networkoperator=0"))), 7);
		// The operator name is cleaned: the dash becomes a space and the trailing marks are
		// dropped.
		shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkOperatorName("T-Mobile!!");
		// An empty property string leaves every field on.
		JSONObject on = collect(new DeviceCollector(context, 1, config(DeviceResponse.class, LocationComponent.class, "")));
		assertThat(on.getString("osVersion")).isEqualTo(Build.VERSION.RELEASE);
		assertThat(on.getString("deviceModel")).isEqualTo(Build.MODEL);
		assertThat(on.getString("networkOperator")).isEqualTo("T Mobile");
		assertThat(on.getString("dataFreeSpaceMb")).matches("\\d+");
	}

	@Test
	public void appDetails() throws Exception {
		assertNotAvailable(collect(new AppDetailsCollector(context, 1, config(AdRequestParams.class, CacheComponent.class,
				"permissions=0,appstate=0"))), 2);
		shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE);
		// SDK mode 0 is stored so the fallback below has a value to read.
		SdkReflection.getSdkManager(context).supportSettings(context).getWrapper(context).setSdkMode(0).commit();
		// With no current state (-1), the stored SDK mode decides.
		AppDetailsCollector collector = new AppDetailsCollector(context, 1, config(AdRequestParams.class, CacheComponent.class, "")) {
			@Override
			int getCurrentState() {
				return -1;
			}
		};
		// The bitmask comes from the three granted permissions, and stored mode 0 shows as "off".
		assertThat(collect(collector)).hasToString("{\"timestamp\":1,\"permissionBitmask\":\"67\",\"appState\":\"off\"}");
	}

	@Test
	public void demographics() throws Exception {
		DemographicsProfile profile = new DemographicsProfile();
		profile.setAge(30);
		profile.setGender(VWGender.FEMALE);
		ArrayList<Pair<String, String>> other = new ArrayList<>();
		other.add(new Pair<>("sports", "high"));
		profile.setOther(other);
		SdkReflection.getSdkManager(context).demographicsSettings(context).getWrapper(context).setDemographics(profile).commit();

		// With every flag off, demographics drops its fields entirely instead of writing "N/A".
		assertThat(collect(new DemographicsCollector(context, 1, config(DemographicsResponse.class, SensorsComponent.class,
				"age=0,gender=0,education=0,childrencount=0,maritalstatus=0,incomelevel=0,ethnicity=0,householdsize=0,interests=0"))))
				.hasToString("{\"timestamp\":1}");
		JSONObject on = collect(new DemographicsCollector(context, 1, config(DemographicsResponse.class, SensorsComponent.class, "")));
		assertThat(on.getString("age")).isEqualTo("30");
		assertThat(on.getString("gender")).isEqualTo(VWGender.FEMALE.toString());
		// Fields the profile never set read "Unknown".
		assertThat(on.getString("childrenCount")).isEqualTo("Unknown");
		// The other pairs become key/value objects in an array.
		assertThat(on.getJSONArray("interests").toString()).isEqualTo("[{\"key\":\"sports\",\"value\":\"high\"}]");
	}

	@Test
	public void location() throws Exception {
		AdSettings off = config(AdSettings.class, DeviceInfoComponent.class, "geocodedaddress=0,latitude=0,longitude=0,"
				+ "altitude=0,accuracy=0,verticalaccuracy=0,speed=0,bearing=0,permissionlevel=0,connectiontype=0");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(1.5);
		fix.setLongitude(-2.5);
		fix.setTime(5);
		shadowOf(context.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		// No location permission: no location, no payload, no file.
		assertThat(new LocationCollector(context, 1, off).collect()).isNull();

		shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// With permission and a fix, all ten flags off still give ten "N/A" fields.
		assertNotAvailable(collect(new LocationCollector(context, 1, off)), 10);
		JSONObject on = collect(new LocationCollector(context, 1, config(AdSettings.class, DeviceInfoComponent.class, "geocodedaddress=0")));
		assertThat(on.getString("latitude")).isEqualTo("1.5");
		assertThat(on.getString("longitude")).isEqualTo("-2.5");
		// Fine permission reports as "f" here, while SettingsCollector reports its permission
		// level as a number.
		assertThat(on.getString("permissionLevel")).isEqualTo("f");
	}

	@Test
	@Config(shadows = EnabledSubtypes.class)
	public void settings() throws Exception {
		JSONObject off = collect(new SettingsCollector(context, 1, config(SettingsResponse.class, StorageComponent.class,
				"timezone=0,locationmode=0,language=0,internalflag=0,extendedpermissions=0,permissionlevel=0,country=0")));
		// inputLanguages has no flag, so it is present even with every flag off; it is removed
		// before the seven flagged fields are checked.
		assertThat(off.remove("inputLanguages").toString()).isEqualTo("[]");
		assertNotAvailable(off, 7);
		SettingsResponse on = config(SettingsResponse.class, StorageComponent.class, "");
		shadowOf(context).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		// Coarse only gives level 1; adding fine and background gives 2 and sets
		// extendedPermissions.
		assertThat(collect(new SettingsCollector(context, 1, on)).getString("permissionLevel")).isEqualTo("1");
		shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
		JSONObject json = collect(new SettingsCollector(context, 1, on));
		assertThat(json.getString("permissionLevel")).isEqualTo("2");
		assertThat(json.getString("extendedPermissions")).isEqualTo("1");
		assertThat(json.getString("timeZoneId")).isEqualTo(TimeZone.getDefault().getID());
		// country is the ISO3 code of the default locale.
		assertThat(json.getString("country")).isEqualTo(Locale.getDefault().getISO3Country());

		InputMethodManager imm = context.getSystemService(InputMethodManager.class);
		// One enabled input method, whose subtype comes from the EnabledSubtypes shadow as en-US;
		// only the language "en" is sent.
		shadowOf(imm).setEnabledInputMethodInfoList(Collections.singletonList(new InputMethodInfo("p", "p.Ime", "Ime", null)));
		assertThat(collect(new SettingsCollector(context, 1, on)).getJSONArray("inputLanguages").toString()).isEqualTo("[\"en\"]");
	}

	/** Answers the enabled subtypes that a device's input method service would: one for "en-US". */
	@Implements(InputMethodManager.class)
	public static class EnabledSubtypes extends ShadowInputMethodManager {
		@Implementation
		protected List<InputMethodSubtype> getEnabledInputMethodSubtypeList(InputMethodInfo imi, boolean allowsImplicitlyEnabledSubtypes) {
			return Collections.singletonList(new InputMethodSubtype.InputMethodSubtypeBuilder().setLanguageTag("en-US").build());
		}
	}

	/** The collector's config, built from a component with the given properties. */
	static <C> C config(Class<C> configClass, Class<? extends Component> componentClass, String properties) throws Exception {
		// The component constructor that takes the property string may not be public, hence
		// setAccessible; the config class wraps the component through its public Component
		// constructor.
		Constructor<? extends Component> constructor = componentClass.getDeclaredConstructor(String.class);
		constructor.setAccessible(true);
		return configClass.getConstructor(Component.class).newInstance(constructor.newInstance(properties));
	}

	/** Runs collect() and decrypts the collector's part of the file it wrote. */
	private JSONObject collect(AbstractCollector<?> collector) throws Exception {
		File file = collector.collect();
		// The file is named by the collector's token, in the app's files directory.
		assertThat(file).isEqualTo(new File(context.getFilesDir(), collector.getToken()));
		// The file holds unbroken Base64 text; decode it, then decrypt with the collector's own
		// cipher.
		byte[] encrypted = Base64.decode(new String(Files.readAllBytes(file.toPath()), "UTF-8"), Base64.NO_WRAP);
		String json = new String(collector.createCipher(Cipher.DECRYPT_MODE).doFinal(encrypted), "UTF-8");
		// The decrypted JSON nests this payload under the collector's source name.
		return new JSONObject(json).getJSONObject(collector.getSourceName());
	}

	/** The payload holds its timestamp and fieldCount fields, all "N/A". */
	private static void assertNotAvailable(JSONObject json, int fieldCount) throws Exception {
		// timestamp is removed first so length() counts only data fields; 1 is the timestamp every
		// collector here is given.
		assertThat(json.remove("timestamp")).hasToString("1");
		assertThat(json.length()).isEqualTo(fieldCount);
		for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
			assertThat(json.getString(keys.next())).isEqualTo("N/A");
		}
	}
}
