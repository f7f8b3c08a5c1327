/*
 * Writes the session start timestamp and session id, both encrypted, which SessionStore reads
 * back.
 */
package com.garrotor.advert.prefs;

public class SessionEditor extends EditorBase implements SessionWriter {
	SessionEditor(PrefsWriter writer) {
		super(writer);
	}

	public SessionEditor setSessionStartTimestamp(long value) {
		setLong("session_start_timestamp", value, true);
		return this;
	}

	public SessionEditor setSessionId(String value) {
		setString("Session.Id", value, true);
		return this;
	}
}
