/*
 * Checks how TrackSelectorResult decides equivalence. Per renderer, it compares the configuration
 * and the selection at one index. For the whole result, the renderer counts must be equal and
 * every index must match, while the info object plays no part.
 */
package com.google.android.exoplayer2.trackselection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.source.TrackGroup;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TrackSelectorResultTest {

    @Test
    public void equivalenceComparesEachRendererAndTheWhole() {
        TrackGroup group = new TrackGroup(new Format.Builder().setId("a").build());
        TrackSelectorResult audioOnly = new TrackSelectorResult(
                new RendererConfiguration[] {RendererConfiguration.DEFAULT, null},
                new ExoTrackSelection[] {new FixedTrackSelection(group, 0), null}, null);
        // Built from new RendererConfiguration(false) with different info, this result is still
        // expected to be equivalent, so the info is ignored and this configuration matches
        // DEFAULT.
        TrackSelectorResult sameSelection = new TrackSelectorResult(
                new RendererConfiguration[] {new RendererConfiguration(false), null},
                new ExoTrackSelection[] {new FixedTrackSelection(group, 0), null}, "other info");
        TrackSelectorResult tunneled = new TrackSelectorResult(
                new RendererConfiguration[] {new RendererConfiguration(true), null},
                new ExoTrackSelection[] {new FixedTrackSelection(group, 0), null}, null);
        TrackSelectorResult oneRenderer = new TrackSelectorResult(
                new RendererConfiguration[] {RendererConfiguration.DEFAULT},
                new ExoTrackSelection[] {new FixedTrackSelection(group, 0)}, null);

        assertTrue(audioOnly.isEquivalent(sameSelection));
        // A renderer counts as enabled only where its configuration is non-null: index 0 has
        // DEFAULT and index 1 has null.
        assertTrue(audioOnly.isRendererEnabled(0));
        assertFalse(audioOnly.isRendererEnabled(1));
        // Only index 0 differs, through the configuration built from true. Index 1 is null in both
        // results and matches, yet one mismatching index makes the whole comparison false.
        assertFalse(audioOnly.isEquivalent(tunneled, 0));
        assertTrue(audioOnly.isEquivalent(tunneled, 1));
        assertFalse(audioOnly.isEquivalent(tunneled));
        // Equal first entries are not enough when the renderer counts differ, two against one, and
        // a null result is never equivalent.
        assertFalse(audioOnly.isEquivalent(oneRenderer));
        assertFalse(audioOnly.isEquivalent(null));
    }
}
