/*
 * Writes integration values encrypted under a provider prefix plus the caller's suffix. For
 * example, putDfp("_x", v) stores v under IntegrationDetailsDatadfp_x, which
 * IntegrationDetailsStore later finds by that prefix.
 */
package com.garrotor.advert.prefs;

public class IntegrationDetailsEditor extends EditorBase implements IntegrationDetailsWriter {
	IntegrationDetailsEditor(PrefsWriter writer) {
		super(writer);
	}

	public IntegrationDetailsEditor putDfp(String suffix, String value) {
		setString("IntegrationDetailsDatadfp" + suffix, value, true);
		return this;
	}

	public IntegrationDetailsEditor putMopub(String suffix, String value) {
		setString("IntegrationDetailsDatamopub" + suffix, value, true);
		return this;
	}

	public IntegrationDetailsEditor putAppNexus(String suffix, String value) {
		setString("IntegrationDetailsDataappnexus" + suffix, value, true);
		return this;
	}

	public IntegrationDetailsEditor putVerve(String suffix, String value) {
		setString("IntegrationDetailsDataverve" + suffix, value, true);
		return this;
	}
}
