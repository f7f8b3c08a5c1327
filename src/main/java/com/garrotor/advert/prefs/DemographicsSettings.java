/*
 * Rebuilds a DemographicsProfile from the keys that DemographicsEditor writes. Each enum field is
 * looked up from its stored text under the enum's simple class name. Age and income are parsed and
 * applied only when positive. The "other" JSON array is turned back into key/value pairs.
 */
package com.garrotor.advert.prefs;

import android.content.Context;

import androidx.core.util.Pair;

import com.garrotor.advert.demographics.DemographicsProfile;
import com.garrotor.advert.demographics.VWAgeRange;
import com.garrotor.advert.demographics.VWEducation;
import com.garrotor.advert.demographics.VWEthnicity;
import com.garrotor.advert.demographics.VWGender;
import com.garrotor.advert.demographics.VWIncomeRange;
import com.garrotor.advert.demographics.VWMaritalStatus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores demographics data.
 */
public final class DemographicsSettings extends SettingsStore<DemographicsEditor> {

    DemographicsSettings(Context context) {
        super(context, DemographicsEditor.class);
    }

    public DemographicsProfile getDemographics() {
        DemographicsProfile profile = new DemographicsProfile();

        // getStoredValue returns null for an unset enum key, and that null is passed to the lookup
        // as is.
        profile.setAgeRange(VWAgeRange.getAgeRangeForValue(getStoredValue(VWAgeRange.class.getSimpleName())));
        profile.setIncomeRange(VWIncomeRange.getIncomeRangeForValue(getStoredValue(VWIncomeRange.class.getSimpleName())));
        profile.setEducation(VWEducation.getEducationForValue(getStoredValue(VWEducation.class.getSimpleName())));
        profile.setEthnicity(VWEthnicity.getEthnicityForValue(getStoredValue(VWEthnicity.class.getSimpleName())));
        profile.setMaritalStatus(VWMaritalStatus.getMaritalStatusForValue(getStoredValue(VWMaritalStatus.class.getSimpleName())));
        profile.setGender(VWGender.getGenderForValue(getStoredValue(VWGender.class.getSimpleName())));
        profile.setOther(getOtherPairs());

        try {
            // Unset age reads as "-1", which parses and is then skipped by the > 0 test.
            // Non-numeric text throws and is ignored, so the profile keeps the age it was
            // constructed with.
            int specificAge = Integer.parseInt(getStoredValue("age"));
            if (specificAge > 0) {
                profile.setAge(specificAge);
            }
        } catch (NumberFormatException ignored) {
        }

        try {
            int specificIncome = Integer.parseInt(getStoredValue("income"));
            if (specificIncome > 0) {
                profile.setIncome(specificIncome);
            }
        } catch (NumberFormatException ignored) {
        }

        return profile;
    }

    /**
     * Age and income default to "-1" so parseInt sees a number; every other unset key yields null.
     */
    private String getStoredValue(String key) {
        String value = getString(key, null, true);

        if (value == null) {
            value = key.equals("age") ||
                    key.equals("income") ? String.valueOf(-1) : null;
        }

        return value;
    }

    /**
     * Returns null when "other" is unset or not a JSON array. An element without string "key" and
     * "value" fields is skipped, so the list can be shorter than the stored array.
     */
    private ArrayList<Pair<String, String>> getOtherPairs() {
        final JSONArray otherPairsJson = getOtherJson();
        if (otherPairsJson != null) {
            final ArrayList<Pair<String, String>> otherPairs =
                new ArrayList<>();

            for (int i = 0; i < otherPairsJson.length(); i++) {
                try {
                    final JSONObject pairJson = otherPairsJson.getJSONObject(i);

                    final Pair<String, String> pair =
                            new Pair<>(
                                    pairJson.getString("key"),
                                    pairJson.getString("value"));

                    otherPairs.add(pair);
                } catch (JSONException ignore) {
                }
            }
            return otherPairs;
        }
        return null;
    }

    private JSONArray getOtherJson() {
        try {
            // An unset key passes null to the parser; catching both NullPointerException and
            // JSONException turns unset or malformed text into null.
            return new JSONArray(getString("other", null, true));
        } catch (JSONException | NullPointerException ignore) {
            return null;
        }
    }

    @Override
    String getFileName() {
        return "DemographicsData";
    }

    @Override
    String getPrefsName() {
        return "mncxvhjfdsui";
    }
}
