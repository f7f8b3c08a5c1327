/*
 * Base store over one private SharedPreferences file, using a StringEncryptor shared by all
 * stores. Keys other than the version key v are encrypted, and so are values when the caller asks.
 * Every value is kept as a string: reads fetch the raw string under the encoded key, decrypt it if
 * asked and parse it, falling back to the caller's default. Construction opens the file named by
 * getPrefsName and runs migrate when the stored version is below 23. It then writes version 23, so
 * the version check must happen before writeVersion overwrites it. Writes go through a lazily
 * built typed editor whose PrefsEditor encodes keys the same way.
 */
package com.garrotor.advert.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

abstract class PrefsStore<T extends EditorBase> {
	protected final SharedPreferences prefs;
	private final Class<? extends T> wrapperClass;

	private T cachedWrapper;

	abstract String getPrefsName();

	PrefsStore(Context context, Class<? extends T> wrapperClass) {
		// The cipher and key cache are static and are created by the first store constructed,
		// before any key is encoded.
		if (cipher == null) cipher = new StringEncryptor();
		if (keyCache == null) keyCache = new HashMap<String, String>();
		prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		this.wrapperClass = wrapperClass;
		// migrate runs before writeVersion, so any version written during migration is replaced by
		// the current one.
		if (needsMigration()) migrate(context);
		writeVersion(context);
	}

	protected String getString(String key, String defVal, boolean encrypted) {
		String result = readRawString(key, defVal);
		// A raw value that is empty or equals the default is returned without decryption, as is
		// every value when encrypted is false. A failed decryption yields the default.
		if (TextUtils.isEmpty(result) || result.equals(defVal) || !encrypted) return result;
		result = cipher.decrypt(result);
		return result != null ? result : defVal;
	}

	private String readRawString(String key, String defVal) {
		return prefs.getString(encodeKey(key), defVal);
	}

	int getInt(String key, int defVal, boolean encrypted) {
		// The default is compared in string form, so with defVal -1 a raw "-1" returns -1 without
		// decrypting. A null decryption or unparsable text also yields the default.
		String defaultStringVal = String.valueOf(defVal);
		String value = readRawString(key, defaultStringVal);
		if (TextUtils.isEmpty(value) || value.equals(defaultStringVal)) return defVal;
		if (encrypted) value = cipher.decrypt(value);
		if (value == null) return defVal;
		try {
			return Integer.parseInt(value);
		}
		catch (NumberFormatException e) {
			return defVal;
		}
	}

	long getLong(String key, long defVal, boolean encrypted) {
		String defaultStringVal = String.valueOf(defVal);
		String value = readRawString(key, defaultStringVal);
		if (TextUtils.isEmpty(value) || value.equals(defaultStringVal)) return defVal;
		if (encrypted) value = cipher.decrypt(value);
		if (value == null) return defVal;
		try {
			return Long.parseLong(value);
		}
		catch (NumberFormatException e) {
			return defVal;
		}
	}

	float getFloat(String key, float defVal, boolean encrypted) {
		String defaultStringVal = String.valueOf(defVal);
		String value = readRawString(key, defaultStringVal);
		if (TextUtils.isEmpty(value) || value.equals(defaultStringVal)) return defVal;
		if (encrypted) value = cipher.decrypt(value);
		if (value == null) return defVal;
		try {
			return Float.parseFloat(value);
		}
		catch (NumberFormatException e) {
			return defVal;
		}
	}

	boolean getBoolean(String key, boolean defVal, boolean encrypted) {
		String defaultStringVal = String.valueOf(defVal);
		String value = readRawString(key, defaultStringVal);
		if (TextUtils.isEmpty(value) || value.equals(defaultStringVal)) return defVal;
		if (encrypted) value = cipher.decrypt(value);
		if (value == null) return defVal;
		try {
			// Boolean.parseBoolean yields true only for the text true, ignoring case, so any other
			// decrypted text reads as false.
			return Boolean.parseBoolean(value);
		}
		catch (Exception e) {
			return defVal;
		}
	}

	boolean contains(String key) {
		return prefs.contains(encodeKey(key));
	}

	public Map<String, ?> getAll() {
		return prefs.getAll();
	}

	/**
	 * The editor is built once per store and reused, opened with the Context of the first call. If
	 * reflection fails to create the wrapper, null is returned and creation is tried again on the
	 * next call.
	 */
	public T getWrapper(Context context) {
		if (cachedWrapper == null) {
			cachedWrapper = new PrefsEditor<T>(context, getPrefsName(), wrapperClass).getWrapper();
		}
		return cachedWrapper;
	}


	// ******** VERSION-RELATED METHODS ********

	abstract String getFileName();

	protected abstract void onInitialize(Context context);

	/**
	 * Copies every entry of the old file into this store through the typed editor, encrypting each
	 * value and its key. The old entries are read into a map and the old file is cleared before
	 * copying, so the copy works from that snapshot. An empty old file returns at once, and values
	 * of other types are skipped.
	 */
	protected void migrateEntries(Context context, SharedPreferences old, SharedPreferences.Editor oldEditor) {
		T wrapper = getWrapper(context);
		Map<String, ?> allEntries = old.getAll();
		if (allEntries.isEmpty()) return;
		oldEditor.clear().commit();
		for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
			if (entry.getKey().equals("v")) {
				// The version entry keeps its plain key v, since encodeKey never encrypts it.
				wrapper.setInt("v", (int) entry.getValue(), true);
			}
			else if (entry.getValue() instanceof String) {
				wrapper.setString(entry.getKey(), (String) entry.getValue(), true);
			}
			else if (entry.getValue() instanceof Integer) {
				wrapper.setInt(entry.getKey(), (Integer) entry.getValue(), true);
			}
			else if (entry.getValue() instanceof Float) {
				wrapper.setFloat(entry.getKey(), (Float) entry.getValue(), true);
			}
			else if (entry.getValue() instanceof Long) {
				wrapper.setLong(entry.getKey(), (Long) entry.getValue(), true);
			}
			else if (entry.getValue() instanceof Boolean) {
				wrapper.setBoolean(entry.getKey(), (Boolean) entry.getValue(), true);
			}
		}
		wrapper.commit();
	}

	protected abstract void onMigrate(Context context, SharedPreferences preferences, SharedPreferences.Editor editor);

	private int getCurrentVersion() {
		return 23;
	}

	/**
	 * Read without decryption, matching writeVersion; -1 means no version has been stored.
	 */
	public int getVersion() {
		return getInt("v", -1, false);
	}

	public void writeVersion(Context context) {
		getWrapper(context).setInt("v", getCurrentVersion(), false).apply();
	}


	// ******** ENCRYPTION-RELATED STUFF ********

	private static StringEncryptor cipher;
	private static Map<String, String> keyCache;

	// Keys are stored encrypted, except the plain "v" version key
	static String encodeKey(String key) {
		// Encrypted keys are cached by plain key so each key is encrypted once. A failed
		// encryption returns null and is not cached.
		if ("v".equals(key)) return "v";
		String encodedKey = keyCache.get(key);
		if (encodedKey == null) {
			encodedKey = cipher.encrypt(key);
			if (encodedKey != null) cacheKey(key, encodedKey);
		}
		return encodedKey;
	}

	static String decodeKey(String encodedKey) {
		if ("v".equals(encodedKey)) return "v";
		if (encodedKey != null) {
			// The reverse lookup scans the cache values, so keys seen before decode without the
			// cipher. Others are decrypted and then cached.
			for (Map.Entry<String, String> cachedEntry : keyCache.entrySet()) {
				if (encodedKey.equals(cachedEntry.getValue())) {
					return cachedEntry.getKey();
				}
			}
		}
		String decodedKey = cipher.decrypt(encodedKey);
		if (decodedKey != null) cacheKey(decodedKey, encodedKey);
		return decodedKey;
	}

	private static void cacheKey(String decoded, String encoded) {
		// The first mapping stored for a plain key is the one kept.
		if (!keyCache.containsKey(decoded)) keyCache.put(decoded, encoded);
	}


	// ******** MIGRATION METHODS ********

	public boolean needsMigration() {
		return getVersion() < getCurrentVersion();
	}

	public void migrate(Context context) {
		// Only stores older than 17 are migrated, from the legacy file named by getFileName. For
		// versions 17 to 22 migrate does nothing, and the constructor just rewrites the version.
		if (getVersion() < 17) {
			SharedPreferences prefs = context.getSharedPreferences(getFileName(), Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			if (getFileName().equals("DemographicsData")) {
				// Demographics data is discarded rather than migrated
				editor.clear().commit();
			}
			onMigrate(context, prefs, editor);
		}
	}


	// ******** NESTED EDITOR CLASS ********

	static class PrefsEditor<T extends EditorBase> implements PrefsWriter {
		private final SharedPreferences.Editor prefs;
		private final T wrapper;

		/**
		 * The wrapper is created through its constructor that takes a PrefsWriter and is handed
		 * this editor, so the typed setters end up in writeString below. If that fails, the
		 * wrapper stays null.
		 */
		PrefsEditor(Context context, String store, Class<? extends T> wrapperClass) {
			T editor = null;
			try {
				// Wrapper types take the writer they delegate to
				editor = wrapperClass.getDeclaredConstructor(PrefsWriter.class).newInstance(this);
			}
			catch (Exception ignored) {}
			wrapper = editor;
			prefs = context.getSharedPreferences(store, Context.MODE_PRIVATE).edit();
		}

		T getWrapper() {
			return wrapper;
		}

		@Override public PrefsEditor<T> commit() {
			prefs.commit();
			return this;
		}

		@Override public PrefsEditor<T> apply() {
			prefs.apply();
			return this;
		}

		@Override public PrefsEditor<T> clear() {
			// Only stages the clear; EditorBase.clear commits it.
			prefs.clear();
			return this;
		}

		@Override public PrefsEditor<T> remove(String key) {
			// Keys are stored encoded, so the key is encoded here as in the setters.
			prefs.remove(encodeKey(key));
			return this;
		}

		private void writeString(String key, String value, boolean encrypt) {
			// When no cipher exists, the write is skipped.
			if (cipher != null) {
				prefs.putString(encodeKey(key), encrypt ? cipher.encrypt(value) : value);
			}
		}

		@Override
		public PrefsEditor<T> setString(String key, String value, boolean encrypt) {
			writeString(key, value, encrypt);
			return this;
		}

		@Override
		public PrefsEditor<T> setInt(String key, int value, boolean encrypt) {
			// Numbers and booleans are stored as their String.valueOf text, so setFloat(0.5f)
			// stores 0.5 and getFloat parses it back.
			writeString(key, String.valueOf(value), encrypt);
			return this;
		}

		@Override
		public PrefsEditor<T> setLong(String key, long value, boolean encrypt) {
			writeString(key, String.valueOf(value), encrypt);
			return this;
		}

		@Override
		public PrefsEditor<T> setFloat(String key, float value, boolean encrypt) {
			writeString(key, String.valueOf(value), encrypt);
			return this;
		}

		@Override
		public PrefsEditor<T> setBoolean(String key, boolean value, boolean encrypt) {
			writeString(key, String.valueOf(value), encrypt);
			return this;
		}
	}

}
