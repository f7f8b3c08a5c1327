/*
 * Writes a demographics profile into preferences so that DemographicsSettings can rebuild it.
 * setDemographics first clears, then stores each field only when it differs from its unknown
 * value: -1 for age and income, UNKNOWN for the enums. The enum keys are the enum classes' simple
 * names. Extra key/value pairs go in as a JSON array of {"key","value"} objects under "other".
 */
package com.garrotor.advert.prefs;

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
 * Demographics value editor.
 */
public class DemographicsEditor extends EditorBase implements DemographicsEditable {

    DemographicsEditor(PrefsWriter prefsWriter) {
        super(prefsWriter);
    }

    public DemographicsEditor setDemographics(DemographicsProfile profile) {
        // Clearing comes before any write; with a null profile the clear is all that happens.
        clear();

        if (profile != null) {
            // Age 30 is stored as "30", while -1 is skipped and the key stays absent after the
            // clear.
            setIfChanged("age", String.valueOf(profile.getAge()), String.valueOf(-1));
            // The key is the simple class name, for example "VWAgeRange", which the reader looks
            // up the same way.
            setIfChanged(VWAgeRange.class.getSimpleName(), profile.getAgeRange().toString(), VWAgeRange.UNKNOWN.toString());
            setIfChanged("income", String.valueOf(profile.getIncome()), String.valueOf(-1));
            setIfChanged(VWIncomeRange.class.getSimpleName(), profile.getIncomeRange().toString(), VWIncomeRange.UNKNOWN.toString());
            setIfChanged(VWGender.class.getSimpleName(), profile.getGender().toString(), VWGender.UNKNOWN.toString());
            setIfChanged(VWEducation.class.getSimpleName(), profile.getEducation().toString(), VWEducation.UNKNOWN.toString());
            setIfChanged(VWEthnicity.class.getSimpleName(), profile.getEthnicity().toString(), VWEthnicity.UNKNOWN.toString());
            setIfChanged(VWMaritalStatus.class.getSimpleName(), profile.getMaritalStatus().toString(), VWMaritalStatus.UNKNOWN.toString());

            setOtherPairs(profile.getOther());
        }
        return this;
    }

    /**
     * Compares the text forms with equals, so value must be non-null.
     */
    private void setIfChanged(String key, String value, String defaultValue) {
        if (!value.equals(defaultValue)) {
            setString(key, value, true);
        }
    }

    /**
     * A null list writes no "other" key, while an empty list writes "[]". A pair that org.json
     * rejects is dropped and the rest are kept.
     */
    private void setOtherPairs(ArrayList<Pair<String, String>> otherPairs) {
        if (otherPairs != null) {
            final JSONArray jsonArray = new JSONArray();
            for (Pair<String, String> potentialDemographic : otherPairs) {
                try {
                    final JSONObject json = new JSONObject();
                    json.put("key", potentialDemographic.first);
                    json.put("value", potentialDemographic.second);

                    jsonArray.put(json);
                } catch (JSONException ignore) {
                }
            }
            setOther(jsonArray);
        }
    }

    private void setOther(JSONArray array) {
        setString("other", array.toString(), true);
    }
}
