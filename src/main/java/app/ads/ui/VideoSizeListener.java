package app.ads.ui;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * Ignores every bandwidth sample, and the AdPlayerView argument is not kept.
 */
public class VideoSizeListener implements BandwidthMeter.EventListener {

    public VideoSizeListener(AdPlayerView app) {

    }

    @Override
    public void onBandwidthSample(int elapsedMs, long bytes, long bitrate) {

    }
}
