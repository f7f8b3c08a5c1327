/*
 * Editor for the admin settings store; all writing behavior comes from the editor base.
 */
package com.garrotor.advert.prefs;

/**
 * Editor for {@link AdminSettings}
 */
public final class AdminEditor extends EditorBase implements AdminEditable {

    AdminEditor(PrefsWriter writer) {
        super(writer);
    }
}
