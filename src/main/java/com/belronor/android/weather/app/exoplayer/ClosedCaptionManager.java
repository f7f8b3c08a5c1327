/*
 * Finds the first renderer that is a text renderer and has track groups in the player's current
 * mapping, collects the caption tracks that match a language preference, and then forces or clears
 * a selection override on the first of them. hasClosedCaptions must run before enable, because it
 * fills the track list, renderer index and group array that enable reads. Until then the list is
 * empty, so enable does nothing.
 */
package com.belronor.android.weather.app.exoplayer;

import android.text.TextUtils;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;

/**
 * Finds and selects closed caption tracks of an ExoPlayer instance.
 */
class ClosedCaptionManager {

    private final SimpleExoPlayer player;
    private final DefaultTrackSelector trackSelector;

    /**
     * Holds (groupIndex, trackIndex) pairs in scan order, and enable uses only the first.
     */
    private ArrayList<Pair<Integer, Integer>> pairTrackList = new ArrayList<> ();

    private TrackGroupArray textGroups;
    private int textRendererIndex;

    ClosedCaptionManager(DefaultTrackSelector trackSelector, SimpleExoPlayer player) {
        this.player = player;
        this.trackSelector = trackSelector;
    }

    boolean hasClosedCaptions(String preferredLanguage) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return false;
        }

        textGroups = null;
        // support for only one track currently
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); ++i) {
            textGroups = mappedTrackInfo.getTrackGroups(i);
            if (textGroups.length != 0 && player.getRendererType(i) == C.TRACK_TYPE_TEXT) {
                // Enable passes both together, so they must come from the same pass.
                textRendererIndex = i;
                break;
            }

            textGroups = null;
        }

        if (textGroups == null) {
            return false;
        }

        pairTrackList.clear();
        if (textGroups != null) {
            for (int groupIndex = 0; groupIndex < textGroups.length; ++groupIndex) {
                final TrackGroup group = textGroups.get(groupIndex);
                final int trackCount = group.length;
                for(int trackIndex = 0; trackIndex < trackCount; ++trackIndex) {

                    final String language = group.getFormat(trackIndex).language;
                    if (!TextUtils.isEmpty(language)
                            && (preferredLanguage == null || preferredLanguage.contains(language))) {
                        pairTrackList.add(new Pair<>(groupIndex, trackIndex));
                    }
                }
            }

            // If no language matched, a null preference or one containing "*" falls back to the
            // first track of the first group. Otherwise the list stays empty and enable does
            // nothing.
            if (pairTrackList.isEmpty() && (preferredLanguage == null  || preferredLanguage.contains("*"))){
                pairTrackList.add(new Pair<>(0, 0));
            }
        }

        // True means a text renderer was found, even if no track matched the preference.
        return true;
    }

    void enable(boolean enable) {
        if(pairTrackList.size() <= 0) {
            return;
        }
        final Pair<Integer, Integer> firstTrack = pairTrackList.get(0);
        final Integer groupIndex = firstTrack.first;
        final Integer trackIndex = firstTrack.second;
        if (enable) {
            SelectionOverride override = new SelectionOverride(groupIndex, trackIndex);
            DefaultTrackSelector.Parameters parameters =
                    new DefaultTrackSelector.ParametersBuilder()
                            .setSelectionOverride(textRendererIndex, textGroups, override)
                            .build();

            trackSelector.setParameters(parameters);
        } else {
            // A fresh builder holds no override, so the caption track is no longer forced on.
            trackSelector.setParameters(new DefaultTrackSelector.ParametersBuilder().build());
        }
    }

}
