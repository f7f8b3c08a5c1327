// Stand-in for ExoPlayer 2 (not served here), written from ClosedCaptionManager's calls.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Holds {@link MappedTrackInfo}, the tracks mapped to the player's renderers.
 */
public abstract class MappingTrackSelector {

    /**
     * The track groups of each renderer, by renderer index.
     */
    public static final class MappedTrackInfo {

        private final TrackGroupArray[] rendererTrackGroups;

        public MappedTrackInfo(TrackGroupArray... rendererTrackGroups) {
            this.rendererTrackGroups = rendererTrackGroups.clone();
        }

        /** Returns the number of renderers. */
        public int getRendererCount() {
            return rendererTrackGroups.length;
        }

        /** Returns the track groups of the renderer at rendererIndex. */
        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return rendererTrackGroups[rendererIndex];
        }
    }
}
