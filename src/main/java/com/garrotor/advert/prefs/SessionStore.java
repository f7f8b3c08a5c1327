/*
 * Reads the session start timestamp and id written by SessionEditor, giving 0 and the string "0"
 * when they are absent or unreadable.
 */
package com.garrotor.advert.prefs;

import android.content.Context;

public final class SessionStore extends SettingsStore<SessionEditor> {
	SessionStore(Context context) {
		super(context, SessionEditor.class);
	}

	public long getSessionStartTimestamp() {
		return getLong("session_start_timestamp", 0L, true);
	}

	public String getSessionId() {
		return getString("Session.Id", "0", true);
	}

	@Override
	String getFileName() {
		return "internal_session_settings";
	}

	@Override
	String getPrefsName() {
		return "jhkdsajkl78";
	}
}
