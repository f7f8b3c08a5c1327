/*
 * Writes the SDK mode number and partner keyword, each encrypted, chaining like the other editors
 * until commit or apply.
 */
package com.garrotor.advert.prefs;

public class VerveAdEditor extends EditorBase implements VerveAdWriter {
	VerveAdEditor(PrefsWriter writer) {
		super(writer);
	}

	public VerveAdEditor setSdkMode(int value) {
		setInt("VerveAdSDK.SdkMode", value, true);
		return this;
	}

	public VerveAdEditor setPartnerKeyword(String keyword) {
		setString("verve_sdk_partner_keyword", keyword, true);
		return this;
	}
}
