/*
 * Builds a demographics payload from the user profile obtained through the SDK instance, copying
 * each field only when its config flag is set. Uncollected fields keep whatever DemographicsData
 * starts with. If the lookup throws, returns no profile, or returns a profile that reports itself
 * unavailable, the payload holds only the timestamp and those defaults. The usual lock, id, source
 * name, token and class hooks are supplied to AbstractCollector.
 */
package com.garrotor.advert.payload;

import android.content.Context;

import androidx.core.util.Pair;

import com.garrotor.advert.VerveAdSDK;
import com.garrotor.advert.demographics.DemographicsProfile;
import com.garrotor.advert.parsing.DemographicsResponse;
import com.garrotor.advert.parsing.SensorsComponent;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Demographics collector
 */
class DemographicsCollector extends AbstractCollector<DemographicsResponse> {
	private static final ReentrantLock LOCK = new ReentrantLock();

	DemographicsCollector() {
	}

	DemographicsCollector(Context context, long timestamp, DemographicsResponse config) {
		super(context, timestamp, config);
	}

	@Override
	protected SensorData buildPayload() {
		DemographicsData demographicsData = new DemographicsData(timestamp);
		DemographicsProfile demographicsProfile = fetchDemographics();

		if (demographicsProfile != null) {
			// An unavailable profile returns early, before any config flag is consulted.
			if (!demographicsProfile.isAvailable()) {
				return demographicsData;
			}

			if (config.collectAge()) {
				// Age and children count use -1 for unknown, which is reported as the string
				// "Unknown" rather than "-1".
				demographicsData.age = demographicsProfile.getAge() != -1 ? String.valueOf(
						demographicsProfile.getAge()) : "Unknown";
			}
			if (config.collectGender()) {
				demographicsData.gender = demographicsProfile.getGender().toString();
			}
			if (config.collectEducation()) {
				demographicsData.education = demographicsProfile.getEducation().toString();
			}
			if (config.collectChildrenCount()) {
				demographicsData.childrenCount = demographicsProfile.getChildrenCount() != -1 ?
						String.valueOf(demographicsProfile.getChildrenCount()) : "Unknown";
			}
			if (config.collectMaritalStatus()) {
				demographicsData.maritalStatus = demographicsProfile.getMaritalStatus().toString();
			}
			if (config.collectIncomeLevel()) {
				demographicsData.incomeLevel = demographicsProfile.getIncomeRange().toString();
			}
			if (config.collectEthnicity()) {
				demographicsData.ethnicity = demographicsProfile.getEthnicity().toString();
			}
			if (config.collectHouseholdSize()) {
				demographicsData.householdSize = demographicsProfile.getHouseholdSize().toString();
			}

			// Interests are appended as key/value entries only when the profile's list is
			// non-null. An empty list adds nothing.
			if (config.collectInterests() && demographicsProfile.getOther() != null) {
				for (Pair<String, String> interest : demographicsProfile.getOther()) {
					demographicsData.interests.add(new DemographicEntry(interest.first, interest.second));
				}
			}
		}

		return demographicsData;
	}

	DemographicsProfile fetchDemographics() {
		try {
			// Any exception from the lookup becomes null, which buildPayload treats the same as
			// having no profile.
			return VerveAdSDK.instance().getUserDemographicsInternal(context);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	Class getComponentClass() {
		return SensorsComponent.class;
	}

	@Override
	Class getResponseClass() {
		return DemographicsResponse.class;
	}

	@Override
	protected ReentrantLock getLock() {
		return LOCK;
	}

	@Override
	public int getId() {
		return 2005;
	}

	@Override
	protected String getSourceName() {
		return "demographics";
	}

	@Override
	String getToken() {
		return "uierqyuf908";
	}
}
