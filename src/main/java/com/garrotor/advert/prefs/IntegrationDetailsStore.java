/*
 * Reads integration values written by IntegrationDetailsEditor and lists which keys exist for each
 * provider. Stored keys are encrypted, so listing walks every raw key, decodes it and keeps those
 * containing the provider prefix. The plain keys it returns can be passed straight to
 * getIntegrationDetail.
 */
package com.garrotor.advert.prefs;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class IntegrationDetailsStore extends SettingsStore<IntegrationDetailsEditor> {
	IntegrationDetailsStore(Context context) {
		super(context, IntegrationDetailsEditor.class);
	}

	public String getIntegrationDetail(String key) {
		return getString(key, "", true);
	}

	public List<String> getDfpKeys() {
		return collectKeys("IntegrationDetailsDatadfp");
	}

	public List<String> getMopubKeys() {
		return collectKeys("IntegrationDetailsDatamopub");
	}

	public List<String> getAppNexusKeys() {
		return collectKeys("IntegrationDetailsDataappnexus");
	}

	public List<String> getVerveKeys() {
		return collectKeys("IntegrationDetailsDataverve");
	}

	/**
	 * The plain version key v is skipped, and keys that fail to decode are dropped. An empty store
	 * yields an empty list. Matching uses contains, not startsWith.
	 */
	private List<String> collectKeys(String prefix) {
		List<String> integration_details_keys = new ArrayList<String>();
		for (String encrypted_key : getAll().keySet()) {
			if (encrypted_key != null && !"v".equals(encrypted_key)) {
				String decrypted_key = decodeKey(encrypted_key);
				if (decrypted_key != null && decrypted_key.contains(prefix)) integration_details_keys.add(decrypted_key);
			}
		}
		return integration_details_keys;
	}

	@Override
	String getFileName() {
		return "IntegrationDetails";
	}

	@Override
	String getPrefsName() {
		return "opedsf890fr";
	}
}
