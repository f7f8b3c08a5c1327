// Stand-in for ExoPlayer 2 (not served here), written from ClosedCaptionManager's calls.
package com.google.android.exoplayer2;

/**
 * The format of one track.
 */
public final class Format {

    /** Language of the track, or null when unknown. */
    public final String language;

    public Format(String language) {
        this.language = language;
    }
}
