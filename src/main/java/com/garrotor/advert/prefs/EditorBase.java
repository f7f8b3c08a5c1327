/*
 * Base for the typed editors: every write, remove, clear, commit and apply is forwarded to the
 * wrapped PrefsWriter, and each method returns this editor so calls chain on the typed subclass.
 * Writes stay pending in the target until commit or apply is called.
 */
package com.garrotor.advert.prefs;

public abstract class EditorBase implements PrefsWriter {
	private final PrefsWriter target;

	EditorBase(PrefsWriter target) {
		this.target = target;
	}

	@Override
	public PrefsWriter commit() {
		target.commit();
		return this;
	}

	@Override
	public PrefsWriter apply() {
		target.apply();
		return this;
	}

	@Override
	public PrefsWriter clear() {
		// Unlike the other forwarded calls, clear commits at once, so the stored entries are wiped
		// without a separate commit.
		target.clear().commit();
		return this;
	}

	@Override
	public PrefsWriter remove(String key) {
		target.remove(key);
		return this;
	}

	@Override
	public PrefsWriter setString(String key, String value, boolean encrypted) {
		target.setString(key, value, encrypted);
		return this;
	}

	@Override
	public PrefsWriter setInt(String key, int value, boolean encrypted) {
		target.setInt(key, value, encrypted);
		return this;
	}

	@Override
	public PrefsWriter setLong(String key, long value, boolean encrypted) {
		target.setLong(key, value, encrypted);
		return this;
	}

	@Override
	public PrefsWriter setFloat(String key, float value, boolean encrypted) {
		target.setFloat(key, value, encrypted);
		return this;
	}

	@Override
	public PrefsWriter setBoolean(String key, boolean value, boolean encrypted) {
		target.setBoolean(key, value, encrypted);
		return this;
	}
}
