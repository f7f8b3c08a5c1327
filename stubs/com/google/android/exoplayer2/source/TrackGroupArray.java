// Stand-in for ExoPlayer 2 (not served here), written from ClosedCaptionManager's calls.
package com.google.android.exoplayer2.source;

/**
 * The track groups of one renderer.
 */
public final class TrackGroupArray {

    /** Number of groups. */
    public final int length;

    /**
     * Equality is by identity here, while ExoPlayer's TrackGroupArray equals one with equal
     * groups.
     */
    private final TrackGroup[] groups;

    public TrackGroupArray(TrackGroup... groups) {
        this.groups = groups.clone();
        this.length = groups.length;
    }

    /** Returns the group at index. */
    public TrackGroup get(int index) {
        return groups[index];
    }
}
