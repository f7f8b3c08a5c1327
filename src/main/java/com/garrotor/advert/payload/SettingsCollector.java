/*
 * Builds a settings payload covering several fields. These are the time zone id, whether location
 * is on, display language, a debug-build flag and an extended-permission flag. They also include a
 * 0 to 2 permission level, the country code and the languages of enabled input-method subtypes.
 * Most fields fall back to "N/A" when their config flag is off. The permission level is computed
 * on every call and only withheld at the end, and input languages are gathered without any config
 * check. The usual lock, id, source name, token and class hooks are supplied to AbstractCollector.
 */
package com.garrotor.advert.payload;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.garrotor.advert.internal.InternalUtils;
import com.garrotor.advert.parsing.SettingsResponse;
import com.garrotor.advert.parsing.StorageComponent;
import com.garrotor.advert.permissions.PermissionChecker;

import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Settings collector
 */
class SettingsCollector extends AbstractCollector<SettingsResponse> {
	private static final ReentrantLock LOCK = new ReentrantLock();

	SettingsCollector() {
	}

	SettingsCollector(Context context, long timestamp, SettingsResponse config) {
		super(context, timestamp, config);
	}

	@Override
	protected SensorData buildPayload() {
		SettingsData settingsData = new SettingsData(timestamp);
		settingsData.timeZoneId = config.collectTimeZone() ? getTimeZoneId() : "N/A";
		// The nested conditional yields 1, 0 or "N/A" as an Object, so String.valueOf produces
		// "1", "0" or "N/A".
		settingsData.locationMode = String.valueOf(
				(config.collectLocationMode() ? isLocationModeOn(context) ? 1 : 0 : "N/A"));
		settingsData.language = config.collectLanguage() ? Locale.getDefault().getDisplayLanguage() : "N/A";
		settingsData.internalFlag = config.collectInternalFlag() ? String.valueOf(InternalUtils.isDebugBuild() ? 1 : 0) : "N/A";
		settingsData.extendedPermissions = config.collectExtendedPermissions() ? String.valueOf(PermissionChecker.hasExtendedPermissions(
				context) ? 1 : 0) : "N/A";
		String permLevel = null;
		// Full is checked before partial, so a context satisfying both reports "2". Satisfying
		// neither gives "0".
		if (PermissionChecker.hasFullPermissions(context)) {
			permLevel = "2";
		} else if (PermissionChecker.hasPartialPermissions(context)) {
			permLevel = "1";
		} else {
			permLevel = "0";
		}
		settingsData.permissionLevel = !config.collectPermissionLevel() ? "N/A" : permLevel;

		//device country code
		settingsData.country = "N/A";
		if (config.collectCountry()) {
			try {
				// getISO3Country throws when the locale has no three-letter code. The fallback
				// then uses the two-letter country, for example "US" instead of "USA".
				settingsData.country = Locale.getDefault().getISO3Country();
			} catch (Exception e) {
				settingsData.country = Locale.getDefault().getCountry();
			}
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			List<InputMethodInfo> inputMethods = imm.getEnabledInputMethodList();
			for (InputMethodInfo inputMethodInfo : inputMethods) {
				// Passing true also includes implicitly enabled subtypes, so each enabled keyboard
				// contributes all its active languages.
				List<InputMethodSubtype> subtypes = imm.getEnabledInputMethodSubtypeList(inputMethodInfo, true);
				for (InputMethodSubtype subtype : subtypes) {
					try {
						// From API 24 the BCP 47 language tag is parsed, while earlier versions
						// build a Locale from the legacy locale string. Empty results are skipped,
						// and an exception skips only that subtype.
						String lang = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Locale.forLanguageTag(subtype.getLanguageTag()).getLanguage() : new Locale(subtype.getLocale()).getLanguage();
						if (!TextUtils.isEmpty(lang)) {
							settingsData.inputLanguages.add(lang);
						}
					} catch (Exception ignored) {
					}
				}
			}
		}
		return settingsData;
	}

	@Override
	Class getComponentClass() {
		return StorageComponent.class;
	}

	@Override
	Class getResponseClass() {
		return SettingsResponse.class;
	}

	@Override
	protected ReentrantLock getLock() {
		return LOCK;
	}

	@Override
	public int getId() {
		return 2002;
	}

	@Override
	protected String getSourceName() {
		return "settings";
	}

	@Override
	String getToken() {
		return "bfdgydsaf89";
	}

	String getTimeZoneId() {
		TimeZone tz = TimeZone.getDefault();
		return tz.getID();
	}

	boolean isLocationModeOn(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Starts at LOCATION_MODE_OFF so a failed read counts as location off. LOCATION_MODE
			// exists from API 19.
			int location_mode = Settings.Secure.LOCATION_MODE_OFF;
			try {
				location_mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
			} catch (Exception e) {
				//ignored
			}
			return (location_mode != Settings.Secure.LOCATION_MODE_OFF);

		} else {
			// Before API 19, location counts as on when any provider is listed as allowed. A null
			// or empty list means off.
			String locationProviders = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
			return !TextUtils.isEmpty(locationProviders);
		}
	}
}
