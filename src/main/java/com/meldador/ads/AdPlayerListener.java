/*
 * Acts only on STATE_ENDED; buffering, ready and idle changes pass through untouched.
 */
package com.meldador.ads;

import android.view.View;

import com.google.android.exoplayer2.Player;

/**
 * Watches the video ad: when it has played to its end, the watch is reported to the ad server
 * and the large "more" panel replaces the corner ones, for either orientation.
 */
public class AdPlayerListener implements Player.Listener {
    public final AdActivity activity;

    public AdPlayerListener(AdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == Player.STATE_ENDED) {
            try {
                // WatchedAdsCallback is an inner class of AdActivity, so it is created through the
                // activity instance; the report starts before the panels change.
                activity.new WatchedAdsCallback().execute();
                activity.skipMoreToggle = true;
                activity.portraitMoreFrame.setVisibility(View.GONE);
                activity.landscapeMoreFrame.setVisibility(View.GONE);
                activity.moreLayout.setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
        }
    }
}
