/*
 * Holds the outcome of a track selection, one renderer configuration and one track selection per
 * renderer index, and compares two outcomes index by index to tell whether the renderers' setup
 * has changed.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.RendererConfiguration;
import com.google.android.exoplayer2.util.Util;

public final class TrackSelectorResult {
    public final int length;
    public final Object info;
    public final RendererConfiguration[] rendererConfigurations;
    public final ExoTrackSelection[] selections;

    public TrackSelectorResult(RendererConfiguration[] rendererConfigurations, ExoTrackSelection[] selections, Object info) {
        this.rendererConfigurations = rendererConfigurations;
        // The selections array is cloned, so later writes to the caller's array do not change this
        // result; the configuration array is kept as passed.
        this.selections = selections.clone();
        this.info = info;
        this.length = rendererConfigurations.length;
    }

    public boolean isEquivalent(TrackSelectorResult other) {
        // A different selection count is unequal at once, which also keeps the per-index check
        // below inside both arrays.
        if (other == null || other.selections.length != this.selections.length) {
            return false;
        }
        for (int i = 0; i < this.selections.length; i++) {
            if (!isEquivalent(other, i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Index i must be valid for both results; Util.areEqual treats two nulls as equal.
     */
    public boolean isEquivalent(TrackSelectorResult other, int i) {
        if (other == null) {
            return false;
        }
        return Util.areEqual(this.rendererConfigurations[i], other.rendererConfigurations[i]) && Util.areEqual(this.selections[i], other.selections[i]);
    }

    public boolean isRendererEnabled(int i) {
        // A null configuration marks the renderer at this index as disabled.
        return this.rendererConfigurations[i] != null;
    }
}
