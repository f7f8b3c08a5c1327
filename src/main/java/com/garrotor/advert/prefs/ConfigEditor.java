/*
 * Chained setters write the configuration result key, the day-stamped sequence info and the time
 * of the last config call.
 */
package com.garrotor.advert.prefs;

/**
 * Editor for {@link ConfigSettings}.
 */
public class ConfigEditor extends EditorBase implements ConfigEditable {

    ConfigEditor(PrefsWriter prefsWriter) {
        super(prefsWriter);
    }


    public ConfigEditor setResultKey(String resultKey) {

        setString("ConfigurationRequest.Settings.ResultKey", resultKey, true);
        return this;
    }

    public ConfigEditor setSequenceId(int sequenceId) {

        // The stored text pairs today's day of year with the id, so id 5 written on day 40 is
        // stored as "40;5", the format nextSequenceId splits on.
        setString("ConfigurationRequest.Settings.SequenceIdInfo", ConfigSettings.formatSequenceInfo(sequenceId), true);
        return this;
    }

    public ConfigEditor setLastConfigCall(long lastConfigCall) {

        setLong("ConfigurationRequest.LastConfigCall", lastConfigCall, true);
        return this;
    }

}
