/*
 * The constructor and onBandwidthSample both have empty bodies, so an instance holds no state and
 * registering one with a BandwidthMeter changes nothing.
 */
package app.ads.ui;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * Ignores every bandwidth sample, and the AdPlayerView argument is not kept.
 */
public class BandwidthSampleListener implements BandwidthMeter.EventListener {

    public BandwidthSampleListener(AdPlayerView playerView) {

    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {

    }
}
