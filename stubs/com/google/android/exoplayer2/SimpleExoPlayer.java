// Stand-in for ExoPlayer 2 (not served here), written from ClosedCaptionManager's calls.
package com.google.android.exoplayer2;

/**
 * A player with renderers of the types it is built with, by renderer index.
 */
public class SimpleExoPlayer {

    private final int[] rendererTypes;

    public SimpleExoPlayer(int... rendererTypes) {
        this.rendererTypes = rendererTypes.clone();
    }

    /** Returns the track type (such as {@link C#TRACK_TYPE_TEXT}) of the renderer at index. */
    public int getRendererType(int index) {
        return rendererTypes[index];
    }
}
