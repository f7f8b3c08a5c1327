// Stand-in for ExoPlayer 2 (not served here), written from ClosedCaptionManager's calls.
package com.google.android.exoplayer2;

/**
 * Constants of the player.
 */
public final class C {

    /** Type of a renderer that shows text tracks (captions). */
    public static final int TRACK_TYPE_TEXT = 3;
}
