package com.google.android.exoplayer2.trackselection;

import playback.RendererConfig;

import util.Util;

public final class TrackSelectorResult {
    public final int length;
    public final Object info;
    public final RendererConfig[] rendererConfigurations;
    public final b_2[] selections;

    public TrackSelectorResult(RendererConfig[] rendererConfigurations, b_2[] selections, Object info) {
        this.rendererConfigurations = rendererConfigurations;
        this.selections = (b_2[])selections.clone();
        this.info = info;
        this.length = rendererConfigurations.length;
    }

    public boolean isEquivalent(TrackSelectorResult other, int i) {
        if (other == null) {
            return false;
        }
        return Util.a(this.rendererConfigurations[i], other.rendererConfigurations[i]) && Util.a(this.selections[i], other.selections[i]);
    }

    public boolean isRendererEnabled(int i) {
        return this.rendererConfigurations[i] != null;
    }
}
