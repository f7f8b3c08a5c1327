package com.garrotor.advert.prefs;

/**
 * The writes of a settings file; each returns a writer so calls can be chained.
 */
public interface PrefsWriter {
	/**
	 * Callers finish each chain with commit() or apply(), as PayloadSender does with apply().
	 */
	PrefsWriter commit();

	PrefsWriter apply();

	PrefsWriter clear();

	PrefsWriter remove(String key);

	PrefsWriter setString(String key, String value, boolean encrypted);

	PrefsWriter setInt(String key, int value, boolean encrypted);

	PrefsWriter setLong(String key, long value, boolean encrypted);

	PrefsWriter setFloat(String key, float value, boolean encrypted);

	PrefsWriter setBoolean(String key, boolean value, boolean encrypted);
}
