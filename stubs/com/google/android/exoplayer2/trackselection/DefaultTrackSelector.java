// Stand-in for ExoPlayer 2 (not served here), written from ClosedCaptionManager's calls.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.HashMap;
import java.util.Map;

/**
 * A track selector over the mapped track info it is built with, keeping the {@link Parameters}
 * it is given.
 */
public class DefaultTrackSelector {

    private final MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    private Parameters parameters = new ParametersBuilder().build();

    public DefaultTrackSelector(MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        this.mappedTrackInfo = mappedTrackInfo;
    }

    /** Returns the mapped track info, or null when there is none yet. */
    public MappingTrackSelector.MappedTrackInfo getCurrentMappedTrackInfo() {
        // This is fixed at construction. ExoPlayer's is null until tracks have been selected.
        return mappedTrackInfo;
    }

    /** Keeps parameters for the next selection. */
    public void setParameters(Parameters parameters) {
        // The parameters are only stored. ExoPlayer's setParameters also triggers a new track
        // selection.
        this.parameters = parameters;
    }

    /** Returns the override kept for the renderer and its groups, or null when there is none. */
    public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
        Map<TrackGroupArray, SelectionOverride> overrides = parameters.overrides.get(rendererIndex);
        return overrides == null ? null : overrides.get(groups);
    }

    /**
     * Selection parameters: the overrides they were built with, by renderer index and groups.
     */
    public static final class Parameters {

        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides;

        private Parameters(Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides) {
            this.overrides = overrides;
        }
    }

    /**
     * Builds {@link Parameters}.
     */
    public static final class ParametersBuilder {

        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides =
                new HashMap<>();

        /** Sets override for the renderer at rendererIndex and its groups. */
        public ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups,
                SelectionOverride override) {
            overrides.computeIfAbsent(rendererIndex, i -> new HashMap<>()).put(groups, override);
            return this;
        }

        /** Returns parameters holding a copy of the overrides set so far. */
        public Parameters build() {
            Map<Integer, Map<TrackGroupArray, SelectionOverride>> copy = new HashMap<>();
            overrides.forEach((renderer, byGroups) -> copy.put(renderer, new HashMap<>(byGroups)));
            return new Parameters(copy);
        }
    }

    /**
     * Selects tracks of one group.
     */
    public static final class SelectionOverride {

        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks.clone();
        }
    }
}
