// Stand-in for ExoPlayer 2 (not served here), written from ClosedCaptionManager's calls.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

/**
 * A group of tracks, one {@link Format} each.
 */
public final class TrackGroup {

    /** Number of tracks in the group. */
    public final int length;

    private final Format[] formats;

    /**
     * Accepts zero formats, unlike ExoPlayer's TrackGroup, which rejects an empty group.
     */
    public TrackGroup(Format... formats) {
        this.formats = formats.clone();
        this.length = formats.length;
    }

    /** Returns the format of the track at index. */
    public Format getFormat(int index) {
        return formats[index];
    }
}
