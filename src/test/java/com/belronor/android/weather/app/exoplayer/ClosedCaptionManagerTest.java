package com.belronor.android.weather.app.exoplayer;

import static org.assertj.core.api.Assertions.assertThat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClosedCaptionManagerTest {

    /**
     * Any renderer type other than text, to stand first in the player's renderers.
     */
    private static final int VIDEO = C.TRACK_TYPE_TEXT - 1;

    private final TrackGroupArray videoGroups =
            new TrackGroupArray(new TrackGroup(new Format(null)));
    private final TrackGroupArray textGroups =
            new TrackGroupArray(new TrackGroup(new Format("en"), new Format("es")));
    private final DefaultTrackSelector selector =
            new DefaultTrackSelector(new MappedTrackInfo(videoGroups, textGroups));
    /**
     * The renderers are this type, then text, so the text renderer has index 1, which the override
     * lookups below use.
     */
    private final ClosedCaptionManager manager =
            new ClosedCaptionManager(selector, new SimpleExoPlayer(VIDEO, C.TRACK_TYPE_TEXT));

    @Test
    public void enablesAndDisablesTheTrackOfThePreferredLanguageOnTheTextRenderer() {
        assertThat(manager.hasClosedCaptions("es")).isTrue();
        manager.enable(true);

        SelectionOverride override = selector.getSelectionOverride(1, textGroups);
        assertThat(override).isNotNull();
        assertThat(override.groupIndex).isEqualTo(0);
        // Track 1 of group 0 is the "es" format, the language asked for above.
        assertThat(override.tracks).containsExactly(1);

        manager.enable(false);
        // Disabling clears the override instead of leaving the last choice in place.
        assertThat(selector.getSelectionOverride(1, textGroups)).isNull();
    }

    @Test
    public void captionsInAnotherLanguageAreReportedButNotEnabled() {
        // Captions are reported whenever any text track exists, even with none in "fr", but
        // enabling then sets no override.
        assertThat(manager.hasClosedCaptions("fr")).isTrue();
        manager.enable(true);

        assertThat(selector.getSelectionOverride(1, textGroups)).isNull();
    }

    @Test
    public void noTextRendererMeansNoCaptions() {
        // With no text group and no text renderer there is nothing to report, whatever the
        // language.
        DefaultTrackSelector videoOnly = new DefaultTrackSelector(new MappedTrackInfo(videoGroups));

        assertThat(new ClosedCaptionManager(videoOnly, new SimpleExoPlayer(VIDEO))
                .hasClosedCaptions(null)).isFalse();
    }
}
